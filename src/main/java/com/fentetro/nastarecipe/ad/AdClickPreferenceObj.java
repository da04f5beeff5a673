/*
 * Holds an ip string and a click count that Gson maps to the JSON keys ip and count.
 */
package com.fentetro.nastarecipe.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The day's ad clicks as stored in the preferences, in Gson form.
 */
public class AdClickPreferenceObj {

    @SerializedName("ip")
    @Expose
    private String ip;

    @SerializedName("count")
    @Expose
    private int count;

    /**
     * Returns this so calls chain, as in new AdClickPreferenceObj().withIp(ip).withCount(1); ip
     * has no getter here.
     */
    public AdClickPreferenceObj withIp(String ip) {
        this.ip = ip;
        return this;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AdClickPreferenceObj withCount(int count) {
        this.count = count;
        return this;
    }
}
