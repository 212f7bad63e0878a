/* Stand-in for the ping tool's result: address, packet counts and round-trip times in ms. */
package com.anchorfree.pingtool;

/**
 * Each value is fixed at construction; EMPTY_RESULT has an empty address with every count and time
 * zero.
 */
public class PingResult {

    public static final PingResult EMPTY_RESULT = new PingResult("", 0, 0, 0f, 0f, 0f, 0f);

    private final String address;
    private final int transmitted;
    private final int received;
    private final float minRtt;
    private final float avgRtt;
    private final float maxRtt;
    private final float mdevRtt;

    public PingResult(String address, int transmitted, int received,
                      float minRtt, float avgRtt, float maxRtt, float mdevRtt) {
        this.address = address;
        this.transmitted = transmitted;
        this.received = received;
        this.minRtt = minRtt;
        this.avgRtt = avgRtt;
        this.maxRtt = maxRtt;
        this.mdevRtt = mdevRtt;
    }

    public String getIsAddess() {
        return address;
    }

    public int getTransmitted() {
        return transmitted;
    }

    public int getReceived() {
        return received;
    }

    public float getMinRtt() {
        return minRtt;
    }

    public float getAvgRtt() {
        return avgRtt;
    }

    public float getMaxRtt() {
        return maxRtt;
    }

    public float getMdevRtt() {
        return mdevRtt;
    }
}
