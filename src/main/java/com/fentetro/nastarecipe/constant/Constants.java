/*
 * Holds two string keys, one for a notification switch and one for a last update time.
 */
package com.fentetro.nastarecipe.constant;

public class Constants {

    public static final String KEY_ENABLE_NOTIFICATION = "enable_notification";
    public static final String KEY_LAST_UPDATE_TIME    = "last_update_time";
}
