/*
 * AnnotationRequest.excute adapts HttpAsyncListener to this interface and passes failures as an
 * ErrorObject.
 */
package com.library.network.other;

/**
 * The app-facing callback of a request, called on the main thread. An implementer overrides one of
 * the two onFailure forms; each default forwards to the other.
 */
public interface HttpListener<T> {

    void onStart();

    /**
     * Receives the parsed result, already cast to T.
     */
    void onSuccess(T result);

    default void onFailure(ErrorObject error) {
        onFailure((Object) error);
    }

    default void onFailure(Object e) {
        onFailure((ErrorObject) e);
    }
}
