/*
 * Holds the country list Gson parses from a response's "countries" and "private_groups" keys, and
 * hands the countries out in a form callers cannot use to change the stored list.
 */
package com.anchorfree.partner.api.model;

import com.google.gson.annotations.SerializedName;

import com.anchorfree.partner.api.data.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvailableCountries {
    @SerializedName("countries")
    private List<Country> countries;
    @SerializedName("private_groups")
    private List<Object> privateGroups;

    /**
     * A missing "countries" key leaves the field null, so callers get a new empty list instead.
     * Otherwise they get an unmodifiable view, whose add or remove throws
     * UnsupportedOperationException.
     */
    public List<Country> getCountries() {
        if (countries == null) {
            return new ArrayList<>();
        }
        return Collections.unmodifiableList(countries);
    }

    @Override
    public String toString() {
        return "AvailableCountries{" +
                "countries=" + countries +
                "privateGroups=" + privateGroups +
                '}';
    }
}
