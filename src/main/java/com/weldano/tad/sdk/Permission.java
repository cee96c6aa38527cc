package com.weldano.tad.sdk;

/**
 * <p>Android permissions used by the SDK</p>
 */
public enum Permission {
    /**
     * Each constant wraps the full Android permission string, readable through getPermission().
     */
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
    ACCESS_LOCATION_EXTRA_COMMANDS("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"),
    WAKE_LOCK("android.permission.WAKE_LOCK"),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
    CALL_PHONE("android.permission.CALL_PHONE"),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
    ACCESS_WIFI_STATE("android.permission.ACCESS_WIFI_STATE"),
    INTERNET("android.permission.INTERNET"),
    ACCESS_NETWORK_STATE("android.permission.ACCESS_NETWORK_STATE");


    // Data
    /** the permission String */
    private String permission;

    // Constructors
    /** create an Permission instance. */
    Permission(String permission) {
        // The string is fixed per constant at class load and never reassigned.
        this.permission = permission;
    }

    // Methods
    /**
     * @return the permission
     */
    public final String getPermission() {
        return permission;
    }

} // end of the class Permission
