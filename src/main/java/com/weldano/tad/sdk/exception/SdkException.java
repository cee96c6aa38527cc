package com.weldano.tad.sdk.exception;

/**
 * @이클래스는 SDK의 기본 Exception이다.
 */
public class SdkException extends Exception {

    /**
     * Wraps failures inside the SDK so callers can catch one checked type; the two-argument form
     * keeps the underlying cause.
     */
    public SdkException() {
    }

    public SdkException(String detailMessage) {
        super(detailMessage);
    }

    public SdkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
