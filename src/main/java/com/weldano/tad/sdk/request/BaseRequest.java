/*
 * Assembles the key=value query of an ad request in two stages. The constructor reads app settings
 * from AdInfoManager and device data from Build. It then writes the fixed fields into params once,
 * followed by whatever the subclass adds in appendExtras. build copies params and appends carrier,
 * user id, network type, cookie and resource id, then the subclass's appendFields, and stores the
 * result in query for encode. The setters therefore take effect only when called between
 * construction and build.
 */
package com.weldano.tad.sdk.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.ImageLoader;
import com.weldano.tad.sdk.Logger;

/**
 * 서버에 전송하는 요청 메시지를 위한 Base Class.
 * 서브 클래스는 고유한 필드를 appendFields() 메쏘드에서 정의한다.
 * 서브 클래스는 고유한 추가 필드를 appendExtras() 메쏘드에서 정의한다.
 */
public abstract class BaseRequest implements AdRequest {
    // parameter names
    private static final String PARAM_MODE = "MODE";
    /**
     * Keys written before '=' in the query; changing a string changes the request text sent.
     */
    private static final String PARAM_APP_ID = "AppID";
    private static final String PARAM_APP_CATEGORY_ID = "AppCategoryID";
    private static final String PARAM_SDK = "SDK";
    private static final String PARAM_DEV_NAME = "DevName";
    private static final String PARAM_VENDOR = "Vendor";
    private static final String PARAM_OS_NAME = "OsName";
    private static final String PARAM_OS_VERSION = "OsVer";
    private static final String PARAM_OS_NAME_VALUE = "Android";

    private static final String PARAM_USER_ID = "UserId";
    private static final String PARAM_CARRIER = "Carrier";
    private static final String PARAM_NETWORK = "Network";
    private static final String PARAM_COOKIE = "Cookie";
    private static final String PARAM_RESOURCE_ID = "ResourceId";

    // parameter separtors
    private static final char PARAM_DELIM = '=';
    /**
     * Each pair the base class writes is followed by this separator, so subclass fields always
     * start right after a '&'.
     */
    private static final char QUERY_PARAM_DELIM = '&';
    // request field values
    private final StringBuffer params = new StringBuffer();
    ApprovalStatus mode;
    String appId;
    String appCategoryId;
    String sdkVersion;
    String deviceModel;
    String vendor;
    String osVersion;
    private String userId;
    String carrier;
    // built query string
    String query;
    String cookie;
    private String resourceId;

    /**
     * @이생성자는 BaseRequest를 초기화 시킨다.
     */
    public BaseRequest(Context context) {
        // App id, mode, category id and SDK version are read from the AdInfoManager singleton at
        // construction time.
        final AdInfoManager sManager = AdInfoManager.getInstance();
        appId = sManager.getAppId();
        mode = sManager.getAppStatusInfo().getStatus();
        appCategoryId = sManager.getAppStatusInfo().getCategoryId();
        sdkVersion = sManager.getSdkVersion();
        // read device info.
        readBuildInfo(context);
        // construct common request parameters
        buildParams(context);
    }

    /**
     * @이메쏘드는 사용자의 디바이스 정보를 작성한다.
     */
    private void readBuildInfo(Context context) {
        // Values come from android.os.Build; the context argument is not used here.
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        vendor = Build.MANUFACTURER;
    }

    /**
     * @이메쏘드는 사용자의 전달 받은 Context에 대한 정보를 기반으로 정보를 조합한다.
     */
    private void buildParams(Context context) {
        // append the field names
        params.append(PARAM_MODE).append(PARAM_DELIM)
                .append(mode);
        params.append(QUERY_PARAM_DELIM);

        // AppID, DevName and Vendor are skipped when blank. MODE, AppCategoryID, SDK, OsName and
        // OsVer are always written, and a null value appears as the text null.
        if (!ImageLoader.isBlank(appId)) {
            params.append(PARAM_APP_ID).append(PARAM_DELIM)
                    .append(appId);
            params.append(QUERY_PARAM_DELIM);
        }
        params.append(PARAM_APP_CATEGORY_ID).append(PARAM_DELIM)
                .append(appCategoryId);
        params.append(QUERY_PARAM_DELIM);
        params.append(PARAM_SDK).append(PARAM_DELIM)
                .append(sdkVersion);
        params.append(QUERY_PARAM_DELIM);

        if (!ImageLoader.isBlank(deviceModel)) {
            params.append(PARAM_DEV_NAME).append(PARAM_DELIM)
                    .append(deviceModel);
            params.append(QUERY_PARAM_DELIM);
        }

        if (!ImageLoader.isBlank(vendor)) {
            params.append(PARAM_VENDOR).append(PARAM_DELIM)
                    .append(vendor);
            params.append(QUERY_PARAM_DELIM);
        }
        params.append(PARAM_OS_NAME).append(PARAM_DELIM)
                .append(PARAM_OS_NAME_VALUE);
        params.append(QUERY_PARAM_DELIM);
        params.append(PARAM_OS_VERSION).append(PARAM_DELIM)
                .append(osVersion);
        params.append(QUERY_PARAM_DELIM);
        // Runs inside the BaseRequest constructor, before subclass field initializers, so an
        // appendExtras override sees its own fields still at default values.
        appendExtras(context, params);
    }

    @Override
    public AdRequest build(Context context) {
        // Starts from a copy of the constructor-built params, so build can run again after
        // the setters without repeating fields.
        final StringBuffer stringBuffer = new StringBuffer(params.toString());

        // Carrier and UserId come from the setters, so they appear only if set to a non-blank
        // value before build.
        if (!ImageLoader.isBlank(carrier)) {
            stringBuffer.append(PARAM_CARRIER).append(PARAM_DELIM)
                    .append(carrier);
            stringBuffer.append(QUERY_PARAM_DELIM);
        }

        if (!ImageLoader.isBlank(userId)) {
            stringBuffer.append(PARAM_USER_ID).append(PARAM_DELIM)
                    .append(userId);
            stringBuffer.append(QUERY_PARAM_DELIM);
        }
        try {
            // With no active network, getActiveNetworkInfo returns null and the call throws
            // NullPointerException; that case, like a missing permission, lands in the catch and
            // leaves an empty Network value.
            final String networkType = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo().getTypeName();
            // An empty type name, or MOBILE after trimming and ignoring case, maps to WCDMA;
            // anything else, e.g. WIFI, maps to WIFI.
            final String networkTypeValue = TextUtils.isEmpty(networkType) ?
                    NetworkType.WCDMA.name() :
                    networkType.trim().equalsIgnoreCase("MOBILE") ?
                            NetworkType.WCDMA.name() : NetworkType.WIFI.name();
            stringBuffer.append(PARAM_NETWORK).append(PARAM_DELIM)
                    .append(networkTypeValue);
        }  catch (Exception e) {
            Logger.logError("!E0064: Missing Permission:" +e.getLocalizedMessage());
            Logger.logException("!E0064: Missing Permission:", e);
            stringBuffer.append(PARAM_NETWORK).append(PARAM_DELIM);
        }
        // The separator is added outside the try, so Network= is followed by '&' on both paths.
        stringBuffer.append(QUERY_PARAM_DELIM);
        if (!ImageLoader.isBlank(getCookie())) {
            stringBuffer.append(PARAM_COOKIE).append(PARAM_DELIM)
                    .append(getCookie());
            stringBuffer.append(QUERY_PARAM_DELIM);
        }

        // ResourceId is always written; without setResourceId it reads ResourceId=null.
        stringBuffer.append(PARAM_RESOURCE_ID).append(PARAM_DELIM)
                .append(getResourceId());
        stringBuffer.append(QUERY_PARAM_DELIM);

        // append other fields
        // polymorphic call
        appendFields(stringBuffer);
        // Each call replaces query; encode returns null until build has run once.
        query = stringBuffer.toString();
        return this;
    }

    /**
     * role: get cookie
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * 고유한 클라이언트 옵션들을 추가한다.
     */
    protected abstract void appendExtras(Context context, StringBuffer stringBuffer);

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    protected abstract void appendFields(StringBuffer stringBuffer);

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * role: return query
     */
    @Override
    public String encode() {
        return query;
    }

    /**
     * Only the field changes; AppID was already written into params by the constructor, so later
     * builds keep the value read at construction.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
