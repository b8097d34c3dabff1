/*
 * Stores and reads push registration values in one private SharedPreferences file, with a static
 * getter and setter per key and one shared reader, getPreferences. Getters return null when a key
 * was never written.
 */
package com.lansavio.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the private preferences file "com.lansavio". The setters repeat that file
 * name instead of calling getPreferences, so all of them must be changed together.
 */
public class PushPreferences {
    /**
     * Every member is static, so instances carry no state.
     */
    public PushPreferences() {
    }

    /**
     * Returns the registered device / gcm registration ID,
     * or {@code null} if not found.
     */
    public static String getDeviceTokenGcm(Context context) {
        // The null default is what callers see before setDeviceTokenGcm has ever run.
        return getPreferences(context).getString("device_token_gcm", null);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a getter
     * called right after sees the new value before the write completes; passing null removes the
     * key.
     */
    public static void setDeviceTokenGcm(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putString("device_token_gcm", in);
        editor.apply();
    }


    /**
     * Stored as a boolean, unlike the other keys, so it must be read with getBoolean; reading it
     * with getString would throw ClassCastException.
     */
    public static void setNotificationEnabled(Context context, boolean notificationEnabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putBoolean("notification_enabled", notificationEnabled);
        editor.apply();
    }

    public static String getObjectId(Context context) {
        return getPreferences(context).getString("lansavio_object_id", null);
    }

    public static void setObjectId(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putString("lansavio_object_id", in);
        editor.apply();
    }

    public static String getGeneratedUdid(Context context) {
        return getPreferences(context).getString("generated_device_udid", null);
    }
    /**
     * generated_device_udid is a separate key from device_udid below; setting one does not change
     * the other.
     */
    public static void setGeneratedUdid(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putString("generated_device_udid", in);
        editor.apply();
    }
    public static String getApplicationId(Context context) {
        return getPreferences(context).getString("application_id", null);
    }
    public static void setApplicationId(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putString("application_id", in);
        editor.apply();
    }
    public static String getDeviceUdid(Context context) {
        return getPreferences(context).getString("device_udid", null);
    }
    public static void setDeviceUdid(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putString("device_udid", in);
        editor.apply();
    }

    /**
     * Used by every getter; it asks the Context for the file by name on each call, the same name
     * the setters pass themselves.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE);
    }
    /**
     * Stores the string under custom_handler; a null argument removes the entry.
     */
    public static void setCustomHandler(Context context, String in) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.lansavio", Context.MODE_PRIVATE).edit();
        editor.putString("custom_handler", in);
        editor.apply();
    }
}
