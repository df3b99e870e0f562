/*
 * Holds one message string; AnnotationRequest builds it from the failure message.
 */
package com.library.network.other;

/**
 * Why a request failed: the message of the transport or parse error.
 */
public class ErrorObject {

    private String message;

    public ErrorObject(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
