package com.renvizo.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * For getting Android Device ID, a unique ID for that Device
 *
 */
class DeviceIdentifier  
{  
 
   /**
    * Static, so every instance in the process shares the one ID once it has been computed.
    */
   protected static UUID deviceId = null;  
   protected static final String PREFS_FILE = "device_id.xml";  
   protected static final String PREFS_KEY = "device_id";  

   public DeviceIdentifier(Context context) {  
      
      // Double-checked: the outer test skips the lock once the ID exists. The inner test stops two
      // threads from both creating it.
      if (deviceId == null) {  
         synchronized (DeviceIdentifier.class) {  
            if (deviceId == null) {  
               final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);  
               final String id = prefs.getString(PREFS_KEY, null);  

               // A stored ID wins, so the value stays stable across launches until the app's data
               // is cleared.
               if (id != null) {  
            	    // Use the ids previously computed and stored in the prefs file  
            	    deviceId = UUID.fromString(id);  

               } else {  

                  final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  

                  // Use the Android ID unless it's missing or the known broken value, in which
                  // case fall back on a UUID built from an empty string.
                  try {  
                     // In the fallback branch every such device gets the same ID, since the name
                     // bytes never change.
                     if (androidId != null && !"9774d56d682e549c".equals(androidId)) {  
                        deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));  
                     } else {  
                        deviceId = UUID.nameUUIDFromBytes("".getBytes("utf8"));  
                     }  
                  } catch (UnsupportedEncodingException e) {  
                     // UTF-8 support is required on every Java platform, so this only turns the
                     // checked exception into an unchecked one.
                     throw new RuntimeException(e);  
                  }  

                  // Write the value out to the prefs file  
                  prefs.edit().putString(PREFS_KEY, deviceId.toString()).commit();      
               }  
            }  
         }  
      }  
   }  

   /** 
    * Returns a unique identifier.  
    * This ID is a 128-bit number (as a UUID) that is recorded when the user first runs the app. 
    * 
    * Note: If Android ID is broken, this ID stays the same across all installs. 
    */  
   public final UUID getDeviceId() {  
      return deviceId;  
   }  
}
