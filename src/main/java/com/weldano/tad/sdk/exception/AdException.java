/*
 * Checked base exception of the SDK; each constructor passes its optional message and cause
 * straight to Exception.
 */
package com.weldano.tad.sdk.exception;

/**
 * @이클래스는 SDK의 기본 Exception이다.
 */
public class AdException extends Exception {

    public AdException() {
    }

    public AdException(String detailMessage) {
        super(detailMessage);
    }

    public AdException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
