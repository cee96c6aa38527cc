package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

/**
 * Routes a SAX element's attributes to BannerXmlParser.parseCall.
 */
final class CallHandler implements AttributesHandler {

    final BannerXmlParser owner;

    /**
     * @이생성자는 핸들러를 위한 초기화 작업을 한다.
     */
    CallHandler(BannerXmlParser owner) {
        this.owner = owner;
    }

    /**
     * @이메쏘드는 attributes를 파싱한다.
     */
    @Override
    public final void handle(Attributes attributes) {
        owner.parseCall(attributes);
    }
}
