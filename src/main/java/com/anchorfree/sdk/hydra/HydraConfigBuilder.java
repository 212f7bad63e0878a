/*
 * Builds a JsonObject tree section by section and serializes it with the held Gson, whose
 * registered type adapters decide how each Rule and each fireshield category rule is written. Null
 * arguments other than the credentials produce empty or default values instead of missing keys.
 * The servers, auth, fireshield and rules sections are therefore always present in the output.
 */
package com.anchorfree.sdk.hydra;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.CredentialsServer;
import com.anchorfree.sdk.fireshield.FireshieldCategoryRule;
import com.anchorfree.sdk.fireshield.FireshieldConfig;
import com.anchorfree.sdk.rules.Rule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Writes the JSON config the hydra engine is started with: the servers and login of the
 * credentials, the session token, the fireshield categories and the include/exclude rules.
 */
public class HydraConfigBuilder {

    private final Gson gson;

    public HydraConfigBuilder() {
        // build calls toJsonTree against the base classes, which relies on these factories. A Gson
        // passed to the other constructor needs the same factories registered to produce the same
        // output.
        this(new GsonBuilder()
                .registerTypeAdapterFactory(Rule.RULE_TYPES)
                .registerTypeAdapterFactory(FireshieldCategoryRule.SERIALIZER)
                .create());
    }

    public HydraConfigBuilder(@NonNull Gson gson) {
        this.gson = gson;
    }

    @NonNull
    public String build(@NonNull Credentials credentials,
                        @Nullable String token,
                        @Nullable FireshieldConfig fireshieldConfig,
                        @Nullable List<Rule> include,
                        @Nullable List<Rule> exclude) {
        JsonObject config = new JsonObject();

        JsonArray servers = new JsonArray();
        List<CredentialsServer> credentialsServers = credentials.getServers();
        // A null server list still yields an empty servers array.
        if (credentialsServers != null) {
            for (CredentialsServer server : credentialsServers) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", server.getName());
                entry.addProperty("address", server.getAddress());
                servers.add(entry);
            }
        }
        config.add("servers", servers);

        JsonObject auth = new JsonObject();
        auth.addProperty("username", credentials.getUsername());
        auth.addProperty("password", credentials.getPassword());
        // A missing token is sent as an empty string, so the auth object always has the token key.
        auth.addProperty("token", token != null ? token : "");
        config.add("auth", auth);
        // With a Gson that does not serialize nulls, a null cert, country or client IP added here
        // is dropped when the tree is written out.
        config.addProperty("cert", credentials.getHydraCert());
        config.addProperty("country", credentials.getCountry());
        config.addProperty("client_ip", credentials.getClientIp());

        JsonObject fireshield = new JsonObject();
        // A null fireshield config means disabled with an empty category list, not an absent
        // section.
        boolean enabled = fireshieldConfig != null && fireshieldConfig.isEnabled();
        fireshield.addProperty("enabled", enabled);
        JsonArray categories = new JsonArray();
        if (fireshieldConfig != null) {
            for (FireshieldCategoryRule rule : fireshieldConfig.getCategoryRules()) {
                // Serializing against the base class lets the registered factory handle the rule,
                // so each entry carries its "type" label, e.g.
                // {"type":"category","category":"malware","action":"block"}.
                categories.add(gson.toJsonTree(rule, FireshieldCategoryRule.class));
            }
        }
        fireshield.add("categories", categories);
        config.add("fireshield", fireshield);

        JsonObject rules = new JsonObject();
        rules.add("include", toJson(include));
        rules.add("exclude", toJson(exclude));
        config.add("rules", rules);
        // The transport puts the TUN's descriptor here when it starts the engine.
        config.addProperty("tun_fd", "%FD%");

        return gson.toJson(config);
    }

    /**
     * Turns a nullable rule list into a JSON array, empty for null. Each rule is written through
     * the Rule type so that the registered factory chooses its form.
     */
    private JsonArray toJson(@Nullable List<Rule> rules) {
        JsonArray array = new JsonArray();
        if (rules != null) {
            for (Rule rule : rules) {
                array.add(gson.toJsonTree(rule, Rule.class));
            }
        }
        return array;
    }
}
