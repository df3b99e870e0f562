/*
 * Read at run time by HttpParameterApi.parseIn, which is why the retention is RUNTIME and the
 * target is fields.
 */
package com.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter field as an HTTP parameter named httpParams: Get fields go into the URL query,
 * Post fields into a form body. With needAddEmptyValue false, a null or "" value is left out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpReq {

    public enum HttpType {
        Get, Post
    }

    String httpParams();

    HttpType httpType();

    /**
     * With the default true, a null field is still sent, as an empty value.
     */
    boolean needAddEmptyValue() default true;
}
