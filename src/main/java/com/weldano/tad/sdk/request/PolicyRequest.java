/*
 * Builds the query part of a policy request. configure stores the policy version and a URL-encoded
 * user id, build joins them, and encode returns the string.
 */
package com.weldano.tad.sdk.request;

import android.content.Context;

import java.net.URLEncoder;

import com.weldano.tad.sdk.ImageLoader;
import com.weldano.tad.sdk.Logger;

public class PolicyRequest implements AdRequest {

    private String policyVersion;
    private String userId;
    private String url;

    public PolicyRequest configure(PolicyInfo policyInfo, ClientInfo clientInfo) {
        // set info
        if (policyInfo != null) {
            this.policyVersion = policyInfo.getPolicyVersion();
        }

        if (clientInfo != null) {
            try {
                // A null user id or an encoding failure leaves userId null, so build omits the
                // userId pair.
                this.userId = URLEncoder.encode(clientInfo.getUserId(), "utf-8");
            } catch (Throwable t) {
                Logger.logException("!E0191:enc", t);
                this.userId = null;
            }
        }
        return this;
    }

    @Override
    public AdRequest build(Context context) {
        // create url
        StringBuffer param = new StringBuffer("?");
        // policyVer is always written, and a null version appears as null. Example: version 3 with
        // user id "a b" gives ?policyVer=3&userId=a+b.
        param.append("policyVer=").append(policyVersion);
        if (!ImageLoader.isBlank(userId)) {
            param.append('&');
            param.append("userId=").append(userId);
        }
        url = param.toString();
        return this;
    }

    @Override
    public String encode() {
        return url;
    }
}
