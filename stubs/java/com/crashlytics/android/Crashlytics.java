/*
 * Stand-in for the Crashlytics crash reporting kit (the service can't be had here): reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
