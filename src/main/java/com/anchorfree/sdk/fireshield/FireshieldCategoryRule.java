package com.anchorfree.sdk.fireshield;

import com.google.gson.annotations.SerializedName;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

/**
 * What fireshield does with one traffic category, e.g. "safe" or "malware" with "bypass" or
 * "block".
 */
public class FireshieldCategoryRule {

    /**
     * Reads and writes rules with their "type" field, so subtypes can be added later.
     */
    public static final RuntimeTypeAdapterFactory<FireshieldCategoryRule> SERIALIZER =
            RuntimeTypeAdapterFactory.of(FireshieldCategoryRule.class, "type")
                    .registerSubtype(FireshieldCategoryRule.class, "category");

    @SerializedName("category")
    private final String category;
    @SerializedName("action")
    private final String action;

    public FireshieldCategoryRule(String category, String action) {
        this.category = category;
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "FireshieldCategoryRule{category='" + category + "', action='" + action + "'}";
    }
}
