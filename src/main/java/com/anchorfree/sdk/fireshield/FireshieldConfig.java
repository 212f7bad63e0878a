/*
 * An immutable value made through its Builder. The constructor copies the builder's rule list, so
 * later changes to the builder do not reach a built config. Gson reads and writes both fields by
 * their serialized names.
 */
package com.anchorfree.sdk.fireshield;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Whether fireshield (category filtering in the hydra transport) is on, and its category rules.
 */
public class FireshieldConfig {

    @SerializedName("enabled")
    private final boolean enabled;
    @SerializedName("categoryRules")
    private final List<FireshieldCategoryRule> categoryRules;

    FireshieldConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.categoryRules = new ArrayList<>(builder.categoryRules);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    public List<FireshieldCategoryRule> getCategoryRules() {
        // The null check covers instances that Gson creates without calling the constructor, where
        // categoryRules can be missing from the JSON. Callers get a read-only view in both cases.
        return categoryRules != null ? Collections.unmodifiableList(categoryRules)
                : Collections.<FireshieldCategoryRule>emptyList();
    }

    @Override
    public String toString() {
        return "FireshieldConfig{enabled=" + enabled + ", categoryRules=" + categoryRules + '}';
    }

    public static class Builder {
        private boolean enabled;
        private final List<FireshieldCategoryRule> categoryRules = new ArrayList<>();

        public Builder() {
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FireshieldConfig build() {
            // Each call makes a new config with its own copy of the rules, so one builder can
            // produce several independent configs.
            return new FireshieldConfig(this);
        }
    }
}
