/*
 * Links the end of a banner element to the shared BannerXmlParser: the attributes are ignored and
 * only finishBanner is called on the owner.
 */
package com.weldano.tad.sdk.request;

import org.xml.sax.Attributes;

final class BannerEndHandler implements AttributesHandler {

    final BannerXmlParser owner;

    BannerEndHandler(BannerXmlParser owner) {
        this.owner = owner;
    }

    /**
     * @이메쏘드는 현재 배너 처리를 마무리한다.
     */
    @Override
    public final void handle(Attributes attributes) {
        owner.finishBanner();
    }
}
