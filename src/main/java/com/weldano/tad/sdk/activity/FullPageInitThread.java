/*
 * Background thread whose only work is posting InitializePropertiesRequest to the activity's
 * handler, so the property setup runs on the handler's thread, not this one.
 */
package com.weldano.tad.sdk.activity;

import com.weldano.tad.sdk.MessageType;

final class FullPageInitThread extends Thread
{
    final FullPageActivity activity;

    FullPageInitThread(FullPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.handler.obtainMessage(MessageType.InitializePropertiesRequest.ordinal()).sendToTarget();
    }
}
