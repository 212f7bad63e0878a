/*
 * Names the VAST tracking events, quartile milestones in order, with complete and progress last.
 */
package ads.vast.model;

public class VastTrackingEvents {
    public static final String[] eventNames = new String[]{
            "start",
            "firstQuartile",
            "midpoint",
            "thirdQuartile",
            "complete",
            "progress"
    };
}
