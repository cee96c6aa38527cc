package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

/**
 * <P>
 * Function: Banner가 전화 요청인 정보를 담고 있는다.
 * </P>
 */
public class CallBanner extends AdContent {
    // Data
    String phoneNumber;

    // Constructors

    public CallBanner() {
        // The media type is fixed to Call; only the phone number varies.
        super(AdMediaType.Call);
    }

    // Methods
    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<CallBanner>\n");
        buffer.append("getAdType:").append(getMediaType()).append('\n');
        buffer.append("phoneNumber:").append(phoneNumber).append('\n');
        buffer.append("</CallBanner>\n");
        return buffer.toString();
    }

}
