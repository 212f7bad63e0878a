/*
 * Gson model of a subscriber profile, with a nested Bundle and Social and two Date fields filled
 * by Gson's date handling. Fields are read only through toString.
 */
package com.anchorfree.partner.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Subscriber {

    @SerializedName("id") private long id;
    @SerializedName("condition") private long condition;
    @SerializedName("extref") private String extref;
    @SerializedName("bundle") private Bundle bundle;
    @SerializedName("activated_devices") private long activatedDevices;
    @SerializedName("active_sessions") private long activeSessions;
    @SerializedName("carrier_id") private String carrierId;
    @SerializedName("registration_time") private Date registrationTime;
    @SerializedName("connection_time") private Date connectionTime;

    @SerializedName("locale") private String locale;
    @SerializedName("social") private Social social;

    /**
     * Starts as an empty list, so toString shows [] when the key is missing from the JSON; an
     * explicit null in the JSON still replaces it with null.
     */
    @SerializedName("purchases") private List<Object> purchases = new ArrayList<>();
    @SerializedName("name") private String name;
    @SerializedName("auth_method") private String authMethod;
    @SerializedName("given_name") private String givenName;

    /**
     * This explicit no-arg constructor lets Gson instantiate through it, so field initializers
     * such as the one for purchases run.
     */
    public Subscriber() {
    }

    /**
     * The labels for the last two fields use their JSON key names rather than their field names.
     */
    @Override public String toString() {
        return "Subscriber{" +
                "id=" + id +
                ", condition=" + condition +
                ", extref='" + extref + '\'' +
                ", bundle=" + bundle +
                ", activatedDevices=" + activatedDevices +
                ", activeSessions=" + activeSessions +
                ", carrierId='" + carrierId + '\'' +
                ", registrationTime=" + registrationTime +
                ", connectionTime=" + connectionTime +
                ", locale='" + locale + '\'' +
                ", social=" + social +
                ", purchases=" + purchases +
                ", name=" + name +
                ", auth_method=" + authMethod +
                ", given_name=" + givenName +
                '}';
    }
}
