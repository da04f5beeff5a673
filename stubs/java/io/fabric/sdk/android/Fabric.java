/*
 * Stand-in for the Fabric SDK's start-up (the service can't be had here): starts no kit.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
