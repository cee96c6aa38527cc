package com.lorrero.gallerylock.util;

import android.content.Context;
import android.content.Intent;

import com.skt.arm.aidl.IArmService;

public final class ArmServiceConnector
{
    Context context;
    private ArmConnection connection;
    IArmService armService;
    String message;
    PreferenceStore manager;

    String clientId = "YOUR_ARM_APP_ID";

    public ArmServiceConnector(Context context)
    {
        this.context = context;
        manager = new PreferenceStore(context);
    }

    public final boolean bind()
    {
        boolean result = true;
        try
        {
            if (connection == null)
            {
                connection = new ArmConnection(this);
                AppLog.info(context, "armCon:" + connection);
                boolean conRes = context.bindService(new Intent(IArmService.class.getName()), connection, Context.BIND_AUTO_CREATE);
                AppLog.info(context, "conRes:" + conRes);
                if (conRes)
                {
                    return result;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        unbind();
        return false;
    }

    public final void unbind()
    {
        if (connection != null)
        {
            context.unbindService(connection);
            connection = null;
            armService = null;
        }
    }
}
