package com.library.network.other;

/**
 * Why a request failed: the transport or parse error and its message.
 */
public class ErrorObject {

    private Throwable cause;
    private String message;

    public ErrorObject(Throwable cause, String message) {
        this.cause = cause;
        this.message = message;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getMessage() {
        return message;
    }
}
