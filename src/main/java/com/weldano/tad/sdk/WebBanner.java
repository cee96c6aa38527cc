package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

/**
 * <P>
 * Function: Banner가 Web view 요청인 경우의 정보를 담고 있는다.
 * </P>
 */
public class WebBanner extends AdContent {
    // Data
    int heightOfPortrait;
    /**
     * Separate heights let the widget be resized when orientation changes.
     */
    int heightOfLandscape;
    boolean popup;
    String url;

    // Constructors

    public WebBanner() {
        // The media type is fixed to Web; heights default to 0 and popup to false until set.
        super(AdMediaType.Web);
    }

    // Methods

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param heightOfLandscape Landscape 모드 높이지정
     */
    public void setHeightOfLandscape(int heightOfLandscape) {
        this.heightOfLandscape = heightOfLandscape;
    }

    /**
     * @param url the url to call
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param popup Popup 여부
     */
    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    /**
     * @param heightOfPortrait Portrait 모드 높이지정
     */
    public void setHeightOfPortrait(int heightOfPortrait) {
        this.heightOfPortrait = heightOfPortrait;
    }


    public boolean isPopup() {
        return popup;
    }

    /**
     * @return Landscape 사용시 만들어야 하는 위젯 높이
     */
    public int getHeightOfLandscape() {
        return heightOfLandscape;
    }

    /**
     * @return Portrait 사용시 만들어야 하는 위젯 높이
     */
    public int getHeightOfPortrait() {
        return heightOfPortrait;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<WebBanner>\n");
        buffer.append("getAdType:").append(getMediaType()).append('\n');
        buffer.append("url:").append(url).append('\n');
        buffer.append("isPopup:").append(popup).append('\n');
        buffer.append("heighOfLandscape:").append(heightOfLandscape)
                .append('\n');
        buffer.append("heighOfPortait:").append(heightOfPortrait).append('\n');
        buffer.append("</WebBanner>\n");
        return buffer.toString();
    }

}
