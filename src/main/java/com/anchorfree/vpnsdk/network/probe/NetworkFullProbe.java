/*
 * Runs a set of probes together and summarizes their results. runProbes starts every probe on the
 * calling thread, then on a Bolts background task waits up to ten seconds for all of them through
 * runAll. The static helpers turn a result list into a rounded availability ratio, a JSON report,
 * or the ping text.
 */
package com.anchorfree.vpnsdk.network.probe;

import bolts.Task;
import app.util.task.TaggedLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade for network probes
 */
public class NetworkFullProbe {

    private final TaggedLogger logger = TaggedLogger.forTag("NetworkFullProbe");
    /**
     * Held as a HashSet, so a probe equal to one already present is kept only once, and the run
     * order is not defined.
     */
    private final Set<Probe> probes;

    public NetworkFullProbe(List<Probe> probes) {
        this.probes = new HashSet<>(probes);
    }

    /**
     * Goes through the float's decimal string so that half-up rounding works on the printed
     * digits, for example 0.6666667 becomes 0.67.
     */
    private static float roundToTwoDecimals(float availability) {
        BigDecimal bd = new BigDecimal(Float.toString(availability));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Results that are not applicable count in neither the numerator nor the denominator. Example:
     * one available, one unavailable and one not applicable gives 1 / 2 = 0.5. An empty list, or
     * one where no result is applicable, gives 0.
     */
    public static float averageAvailability(List<ProbeResult> probeResults) {
        float availability = 0f;
        int skipped = 0;
        for (ProbeResult pr : probeResults) {
            if (!pr.isApplicable()) {
                skipped++;
            } else {
                availability += (pr.isAvailable()) ? 1f : 0f;
            }
        }

        int count = probeResults.size() - skipped;
        if (count > 0) availability /= count;
        return roundToTwoDecimals(availability);
    }

    private static ProbeResult findPingResult(List<ProbeResult> probeResults) {
        for (ProbeResult pr : probeResults) {
            // Returns the first result whose type is exactly "ping command", or null if there is
            // none.
            if ("ping command".equals(pr.getType())) {
                return pr;
            }
        }
        return null;
    }

    public static String toJsonString(List<ProbeResult> probeResults) {
        // An empty input gives an empty string rather than JSON. A list with no applicable results
        // still gives an object holding an empty array.
        if (probeResults.isEmpty()) {
            return "";
        } else {
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            for (ProbeResult probeResult : probeResults) {
                if (probeResult.isApplicable()) {
                    array.put(probeResult.toJson());
                }
            }

            try {
                result.put("network_availability_test", array);
            } catch (JSONException ignore) {

            }
            return result.toString();
        }
    }

    private List runAll(List tasks) throws Exception {
        try {
            logger.debug("Start networkFull probe");
            Task task = Task.whenAllResult(tasks);
            // On timeout the combined task is not finished, so getResult is null and the method
            // falls through to the empty list. If any probe failed, the combined task fails and
            // getResult is also null.
            task.waitForCompletion(10L, TimeUnit.SECONDS);
            List list = (List) task.getResult();
            if (list != null) {
                logger.debug("Return networkFull probe");
                return list;
            }
        } catch (Throwable e) {
            logger.warnError(e);
        }
        logger.debug("Return empty networkFull probe");
        return new ArrayList<>();
    }

    public static String pingResultText(List<ProbeResult> probeResults) {
        ProbeResult result = findPingResult(probeResults);
        return (result != null && result.isAvailable()) ? result.getResult() : "";
    }

    public void addProbes(Collection<Probe> probes) {
        this.probes.addAll(probes);
    }

    public Task<List<ProbeResult>> runProbes() {
        List probeResults = new ArrayList<>();
        for (Probe probe : probes) {
            // runProbe is called here, before Task.call, so every probe has started before the
            // wait begins.
            probeResults.add(probe.runProbe());
        }
        return Task.call(() -> runAll(probeResults));
    }

}
