/*
 * Gson model of a country entry. The constructor sets only the name, so servers stays 0 unless it
 * is filled from the "servers" JSON key.
 */
package com.anchorfree.partner.api.data;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("servers") private int servers;
    @SerializedName("country") private String country;

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return "Country{" +
                "country='" + country + '\'' +
                ", servers=" + servers +
                '}';
    }
}
