/*
 * Serializable pair of an agreement name and an int type code. The type is stored as given, and an
 * object whose type was never set reports 0.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 投资协议
 */
public class ProtocolInfo implements Serializable {
    private static final long serialVersionUID = -4594458984302462020L;

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
