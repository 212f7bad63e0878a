/*
 * Runs a Runnable once after a delay on a java.util.Timer, and lets callers pause, resume or
 * cancel it while tracking how much of the delay is left. create checks its input, records the
 * start time and schedules a one-shot task. When that task finishes it clears the timer field.
 * pause cancels the Timer and stores the elapsed time, and resume reschedules for the delay minus
 * that time. pause, resume, cancel and the task's finally block change the shared fields under
 * lock.
 */
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.CoreSdk;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduledTimer {

    private final Runnable runnable;
    private       Timer    timer;

    private final CoreSdk sdk;

    private long delayMillis;
    /**
     * Wall-clock start of the current schedule; resume resets it, so later pauses measure from the
     * resumed point.
     */
    private long startTime;
    /**
     * Non-zero only between pause and the next resume or cancel; resume uses that as its signal to
     * reschedule.
     */
    private long elapsedMillis;

    private final Object lock = new Object();

    private ScheduledTimer(CoreSdk sdk, Runnable runnable) {
        // sdk may be null; callbacks check it before logging
        this.sdk = sdk;
        this.runnable = runnable;
    }

    public static ScheduledTimer create(long delayMillis, CoreSdk sdk, Runnable runnable) {
        if (delayMillis < 0) {
            throw new IllegalArgumentException("Cannot create a scheduled timer. Invalid fire time passed in: " + delayMillis + ".");
        }
        if (runnable == null) {
            throw new IllegalArgumentException("Cannot create a scheduled timer. Runnable is null.");
        }

        ScheduledTimer st = new ScheduledTimer(sdk, runnable);
        st.startTime = System.currentTimeMillis();
        st.delayMillis = delayMillis;

        try {
            st.timer = new Timer();
            // Each Timer runs one single-shot task, so every schedule gets a fresh task from
            // createTimerTask.
            st.timer.schedule(st.createTimerTask(), delayMillis);
        } catch (OutOfMemoryError e) {
            sdk.getLogger().error("Timer", "Failed to create timer due to OOM error", e);
        }

        return st;
    }

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable th) {
                    if (sdk != null) {
                        sdk.getLogger().error("Timer", "Encountered error while executing timed task", th);
                    }
                } finally {
                    synchronized (lock) {
                        // Clearing timer after the run means a later pause finds no timer and does
                        // nothing.
                        timer = null;
                    }
                }
            }
        };
    }

    public void cancel() {
        synchronized (lock) {
            // Zeroing elapsedMillis makes a resume after cancel skip rescheduling.
            elapsedMillis = 0;
            if (timer != null) {
                try {
                    timer.cancel();
                } catch (Throwable th) {
                    if (sdk != null) {
                        sdk.getLogger().error("Timer", "Encountered error while cancelling timer", th);
                    }
                } finally {
                    timer = null;
                    elapsedMillis = 0;
                }
            }
        }
    }

    public long getRemainingMillis() {
        if (timer != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            return delayMillis - elapsed;
        }
        // With no live timer, the stored delay less paused time: delay 5000 paused after 2000
        // gives 3000.
        return delayMillis - elapsedMillis;
    }

    public void pause() {
        synchronized (lock) {
            if (timer != null) {
                try {
                    timer.cancel();
                    elapsedMillis = System.currentTimeMillis() - startTime;
                    // Keeping the value at least 1 lets resume's elapsedMillis > 0 check pass even
                    // when pause lands in the same millisecond as the start.
                    elapsedMillis = Math.max(1, elapsedMillis); // Guard against negative and zero-time
                } catch (Throwable th) {
                    if (sdk != null) {
                        sdk.getLogger().error("Timer", "Encountered error while pausing timer", th);
                    }
                } finally {
                    timer = null;
                }
            }
        }
    }

    public void resume() {
        synchronized (lock) {
            if (elapsedMillis > 0) {
                try {
                    // Example: delay 5000 paused at 2000 elapsed reschedules for 3000, and
                    // delayMillis keeps 3000 for later pauses.
                    delayMillis = delayMillis - elapsedMillis;
                    // Timer.schedule rejects a negative delay with IllegalArgumentException, so an
                    // overrun clamps to fire at once.
                    if (delayMillis < 0) delayMillis = 0;

                    timer = new Timer();
                    timer.schedule(createTimerTask(), delayMillis);

                    startTime = System.currentTimeMillis();
                } catch (Throwable th) {
                    if (sdk != null) {
                        sdk.getLogger().error("Timer", "Encountered error while resuming timer", th);
                    }
                } finally {
                    // Reset even on failure so a second resume without a new pause does not
                    // reschedule again.
                    elapsedMillis = 0;
                }
            }
        }
    }
}
