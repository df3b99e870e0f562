/*
 * Checked exception for HTTP parsing failures; each constructor passes its message, its cause or
 * both straight to Exception, so callers must catch or declare it.
 */
package com.library.network.exception;

public class HttpParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpParseException() {
        super();
    }

    public HttpParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpParseException(String detailMessage) {
        super(detailMessage);
    }

    public HttpParseException(Throwable throwable) {
        super(throwable);
    }

}
