/*
 * Request body for the admob POST: Gson writes the two exposed fields under the JSON keys appname
 * and bundle. The with methods set a field and return the same instance, so values can be chained
 * onto one request.
 */
package com.fentetro.nastarecipe.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateAdMobRequest {

    @SerializedName("appname")
    @Expose()
    private String appname;

    @SerializedName("bundle")
    @Expose()
    private String bundle;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    /**
     * Returns this rather than a copy, so withAppname(...).withBundle(...) fills one object.
     */
    public UpdateAdMobRequest withAppname(String appname) {
        this.appname = appname;
        return this;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public UpdateAdMobRequest withBundle(String bundle) {
        this.bundle = bundle;
        return this;
    }
}
