/*
 * Holds the result code, version and policy URL of a policy reply. The static parse rejects a null
 * response or empty content with AdException. Otherwise it hands the content to the subclass's
 * parseBody, which fills the fields through the setters.
 */
package com.weldano.tad.sdk.request;

import android.text.TextUtils;

import com.weldano.tad.sdk.ImageLoader;
import com.weldano.tad.sdk.exception.AdException;

/**
 * 정책 응답 메시지를 위한 베이스
 */
public abstract class PolicyResponse {

    ResultCode result;
    String version;
    String policyUrl;

    public static final void parse(PolicyResponse response, String content) throws AdException {
        if (response == null || TextUtils.isEmpty(content)) {
            throw new AdException("!E0145: not required message");
        }
        // polymorphic call
        response.parseBody(content);
    }

    public ResultCode getResult() {
        return result;
    }

    public void setResult(ResultCode result) {
        this.result = result;
    }

    public void setResultCode(String value) {
        // 값이 비어 있으면 NoRecentVersion으로 설정한다.
        if (ImageLoader.isBlank(value)) {
            result = ResultCode.NoRecentVersion;
        } else {
            // Non-numeric text makes Integer.parseInt throw NumberFormatException, which is
            // unchecked and propagates from this setter.
            result = ResultCode.fromCode(Integer.parseInt(value));
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    abstract void parseBody(String content) throws AdException;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Each pair ends with '&', and unset fields print as null, e.g.
        // result=X&version=null&policyUrl=null&.
        sb.append("result=").append(getResult()).append("&");
        sb.append("version=").append(getVersion()).append("&");
        sb.append("policyUrl=").append(getPolicyUrl()).append("&");
        return sb.toString();
    }
}
