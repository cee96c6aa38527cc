package com.weldano.tad.sdk.request;

import android.content.Context;

import com.weldano.tad.sdk.model.AdMediaType;
import com.weldano.tad.sdk.model.EventType;

public class TrackingRequest extends BaseRequest {

    private AdMediaType landType;
    private EventType eventType;

    public TrackingRequest(Context context) {
        // Fields are filled later by populate; build must not run before that.
        super(context);
    }

    /**
     * Must be called before build, since appendFields needs non-null event and land types.
     */
    public void populate(Context context, TrackingEvent event) {
        this.setResourceId(event.getAdCode());
        this.setCookie(event.getTrackingId());
        this.setUserId(event.getUserId());
        this.setCarrier(event.getCarrier());
        this.landType = event.getType();
        this.eventType = event.getState();
    }

    @Override
    protected void appendExtras(Context context, StringBuffer stringBuffer) {
        // none
    }

    @Override
    protected void appendFields(StringBuffer stringBuffer) {
        // 타입이 존재 필수 : param
        stringBuffer.append("EventType=")
                .append(eventType.name());
        stringBuffer.append('&');
        // 타입이 존재 필수 : param
        stringBuffer.append("LandType=")
                .append(landType.name());
        stringBuffer.append('&');
    }

    public EventType getEventType() {
        return eventType;
    }

}
