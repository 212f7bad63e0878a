/*
 * Gson model of a plan bundle. Fields are filled from the annotated JSON keys, such as
 * devices_limit, and are exposed only through toString.
 */
package com.anchorfree.partner.api.data;

import com.google.gson.annotations.SerializedName;

public class Bundle {

    @SerializedName("id") private long id;
    @SerializedName("name") private String name;
    @SerializedName("devices_limit") private long devicesLimit;
    @SerializedName("sessions_limit") private long sessionsLimit;

    @Override
    public String toString() {
        return "Bundle{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", devicesLimit=" + devicesLimit +
                ", sessionsLimit=" + sessionsLimit +
                '}';
    }
}
