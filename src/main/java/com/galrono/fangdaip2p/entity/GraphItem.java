/*
 * Holds one point as two public strings, and provides a clone that copies both.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 收益曲线上的一个点: date 为横轴标签, value 为数值文本
 */
public class GraphItem implements Cloneable {
    public String date;
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public GraphItem clone() {
        try {
            return (GraphItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
