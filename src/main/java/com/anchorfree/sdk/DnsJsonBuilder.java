/*
 * Turns a list of DNS rules into a JSON array of rule objects in one of two ways: buildFileRules
 * writes each rule's entries to files and merges them per mode, and buildTypeRules loads the
 * entries and emits one object per FQDN. Both group resolvable modes through groupByType, then add
 * one object for each non-resolvable rule, and end with a default entry that carries defaultType.
 * Groups come out in HashMap iteration order, so the order across modes is not fixed.
 */
package com.anchorfree.sdk;

import android.content.Context;

import com.anchorfree.sdk.rules.Rule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsJsonBuilder {

    public static JSONArray buildFileRules(Context context, File configDir, String defaultType,
                                           List<Rule> rules) throws JSONException, IOException {
        JSONArray dnsRulesJsonArray = new JSONArray();

        Map<String, List<Rule>> typeMap = groupByType(rules);

        for (String type : typeMap.keySet()) {
            List<Rule> typeRules = typeMap.get(type);

            if (typeRules == null) {
                continue;
            }

            // Options from all rules of one mode are merged, so when two rules set the same key
            // the later rule in the group wins; for example, {k: 10} followed by {k: 20} yields k
            // 20.
            List<File> files = new LinkedList<>();
            Map<String, Object> options = new HashMap<>();
            for (Rule rule : typeRules) {
                File file = rule.writeToFile(context, configDir);
                if (file != null) {
                    files.add(file);
                }

                options.putAll(rule.getOptions());
            }

            // All files written for one mode are combined into a single file, which becomes the
            // "file" value of that mode's object.
            File outFile = FileMerger.mergeFiles("dns", files);

            JSONObject dnsRulesJsonObject = new JSONObject();
            dnsRulesJsonObject.put("type", type);
            dnsRulesJsonObject.put("file", outFile);

            // Options are put after "type" and "file", so an option stored under either key
            // replaces that value.
            for (String key : options.keySet()) {
                dnsRulesJsonObject.put(key, options.get(key));
            }

            dnsRulesJsonArray.put(dnsRulesJsonObject);
        }
        // Each non-resolvable rule gets its own object holding only its type and options; if such
        // a rule follows a resolvable one of the same mode, its written file also goes into that
        // group's merged file.
        for (Rule rule : rules) {
            if (!rule.isResolvable()) {
                JSONObject dnsRulesJsonObject = new JSONObject();
                dnsRulesJsonObject.put("type", rule.getMode());
                Map<String, Object> options = rule.getOptions();

                for (String key : options.keySet()) {
                    dnsRulesJsonObject.put(key, options.get(key));
                }
                dnsRulesJsonArray.put(dnsRulesJsonObject);
            }
        }

        // The default entry is added last, after every grouped and per-rule object.
        JSONObject dnsRulesJsonObject = new JSONObject();
        dnsRulesJsonObject.put("default", 1);
        dnsRulesJsonObject.put("type", defaultType);
        dnsRulesJsonArray.put(dnsRulesJsonObject);

        return dnsRulesJsonArray;
    }

    public static JSONArray buildTypeRules(Context context, String defaultType,
                                           List<Rule> rules) throws JSONException {
        JSONArray dnsRulesJsonArray = new JSONArray();

        Map<String, List<Rule>> typeMap = groupByType(rules);

        for (String type : typeMap.keySet()) {
            List<Rule> typeRules = typeMap.get(type);

            if (typeRules == null) {
                continue;
            }

            List<String> fqdns = new ArrayList<>();
            Map<String, Object> options = new HashMap<>();
            for (Rule rule : typeRules) {
                List<String> loaded = rule.loadEntries(context);

                if (loaded != null) {
                    fqdns.addAll(loaded);
                }

                options.putAll(rule.getOptions());
            }

            // Each collected name becomes its own object sharing the merged options; rules that
            // load two and three entries give five objects, and a mode whose rules load nothing
            // adds none.
            addFqdnEntries(dnsRulesJsonArray, type, fqdns, options);
        }

        for (Rule rule : rules) {
            if (!rule.isResolvable()) {
                JSONObject dnsRulesJsonObject = new JSONObject();
                dnsRulesJsonObject.put("type", rule.getMode());
                Map<String, Object> options = rule.getOptions();

                for (String key : options.keySet()) {
                    dnsRulesJsonObject.put(key, options.get(key));
                }
                dnsRulesJsonArray.put(dnsRulesJsonObject);
            }
        }

        JSONObject dnsRulesJsonObject = new JSONObject();
        dnsRulesJsonObject.put("default", 1);
        dnsRulesJsonObject.put("type", defaultType);
        dnsRulesJsonArray.put(dnsRulesJsonObject);

        return dnsRulesJsonArray;
    }

    // A mode gets a group only when the rule that opens its list is resolvable
    private static Map<String, List<Rule>> groupByType(List<Rule> rules) {
        Map<String, List<Rule>> typeMap = new HashMap<>();
        // Trace: for rules A (mode x, not resolvable), B (x, resolvable) and C (x, not
        // resolvable), A's new list is dropped, B opens the stored group, and the group for x ends
        // as [B, C].
        for (Rule rule : rules) {
            List<Rule> typeRules = typeMap.get(rule.getMode());
            if (typeRules == null) {
                typeRules = new LinkedList<>();

                if (rule.isResolvable()) {
                    typeMap.put(rule.getMode(), typeRules);
                }
            }
            typeRules.add(rule);
        }

        return typeMap;
    }

    private static void addFqdnEntries(JSONArray array, String type, List<String> fqdns,
                                       Map<String, Object> options) throws JSONException {
        for (String fqdn : fqdns) {
            JSONObject dnsRulesJsonObject = new JSONObject();
            dnsRulesJsonObject.put("type", type);
            dnsRulesJsonObject.put("FQDN", fqdn);

            for (String key : options.keySet()) {
                dnsRulesJsonObject.put(key, options.get(key));
            }

            array.put(dnsRulesJsonObject);
        }
    }
}
