/*
 * Holds a Bundle of string request parameters assembled by RequestParametersBuilder. The builder
 * can start empty or from an existing instance's entries, then add or remove keys before build()
 * snapshots them into a new Bundle.
 */
package com.applovin.impl.sdk.network;

import android.os.Bundle;

public class RequestParameters {

    private final Bundle extraParameters;

    private RequestParameters(RequestParametersBuilder builder) {
        // Copies the builder's Bundle so that further builder edits do not change this instance.
        extraParameters = new Bundle(builder.extraParameters);
    }

    /**
     * Returns the internal Bundle itself, so a caller that modifies it changes this instance.
     */
    public Bundle getExtraParameters() {
        return extraParameters;
    }

    @Override
    public String toString() {
        return "RequestParameters{" +
                "extraParameters=" + extraParameters+
                '}';
    }

    public static class RequestParametersBuilder {

        private final Bundle extraParameters;

        public RequestParametersBuilder(){
            this(null);
        }
        public RequestParametersBuilder(RequestParameters parameters){
            extraParameters = new Bundle();
            if (parameters != null) {
                // Values are read back with getString, which matches putParameter storing only
                // strings.
                for (String key : parameters.getExtraParameters().keySet()) {
                    this.putParameter(key, parameters.getExtraParameters().getString(key));
                }
            }
        }

        public RequestParametersBuilder removeParameter(String key){
            if (key == null) throw new IllegalArgumentException("No key specified.");
            extraParameters.remove(key);
            return this;
        }

        public RequestParametersBuilder putParameter(String key, String value){
            // Null keys are rejected, but a null value is stored as a mapping to null.
            if (key == null) throw new IllegalArgumentException("No key specified");
            extraParameters.putString(key, value);

            return this;
        }

        public RequestParameters build(){
            return new RequestParameters(this);
        }
    }
}
