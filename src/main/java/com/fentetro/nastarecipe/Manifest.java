/*
 * Exposes the app's custom permission names as constants that other code can reference.
 */
package com.fentetro.nastarecipe;

public final class Manifest {
  public static final class permission {
    /**
     * Permission used to receive GCM messages.
     */
    public static final String C2D_MESSAGE = "com.bestrecipe.saxon.permission.C2D_MESSAGE";
  }
}
