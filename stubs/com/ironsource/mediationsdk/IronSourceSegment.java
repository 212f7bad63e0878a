/* Stand-in for IronSource's IronSourceSegment: the user segment values; unset ones read as 0, null or empty. */
package com.ironsource.mediationsdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class IronSourceSegment {

    private int age;
    private String gender;
    private int level;
    private AtomicBoolean isPaying;
    private double iapt;
    private long ucd;

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public AtomicBoolean getIsPaying() {
        return isPaying;
    }

    public double getIapt() {
        return iapt;
    }

    public long getUcd() {
        return ucd;
    }
}
