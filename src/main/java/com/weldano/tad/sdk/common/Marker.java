package com.weldano.tad.sdk.common;

/**
 * @이인터페이스는 클래스들에 대한 common interface로 활용된다.
 */
public interface Marker {
}
