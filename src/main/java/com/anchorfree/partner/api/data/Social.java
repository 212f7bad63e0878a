/*
 * Gson model holding the email and vpnhub values of a subscriber's social data, exposed only
 * through toString.
 */
package com.anchorfree.partner.api.data;

import com.google.gson.annotations.SerializedName;

public class Social {

    @SerializedName("email") private String email;
    @SerializedName("vpnhub") private String vpnhub;

    @Override
    public String toString() {
        return "Social{" +
                "email='" + email + '\'' +
                ", vpnhub='" + vpnhub + '\'' +
                '}';
    }
}
