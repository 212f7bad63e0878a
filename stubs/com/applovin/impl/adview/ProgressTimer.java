/* Stand-in for the SDK's progress timer: named listeners ticked on a handler at their interval while they ask to continue; pause, resume and stop. */
package com.applovin.impl.adview;

import android.os.Handler;

import com.applovin.impl.sdk.CoreSdk;

import java.util.HashMap;
import java.util.Map;

public class ProgressTimer {

    public interface ProgressListener {
        void onProgressTick();

        boolean shouldContinueTicking();
    }

    private final Handler handler;
    private final Map<String, Runnable> ticks = new HashMap<>();
    private boolean paused;

    public ProgressTimer(Handler handler, CoreSdk sdk) {
        this.handler = handler;
    }

    /** Ticks the listener every intervalMillis until it asks to stop or the timer stops. */
    public void addProgressListener(final String name, final long intervalMillis, final ProgressListener listener) {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (paused || !ticks.containsKey(name)) return;
                listener.onProgressTick();
                if (listener.shouldContinueTicking()) {
                    handler.postDelayed(this, intervalMillis);
                } else {
                    ticks.remove(name);
                }
            }
        };
        ticks.put(name, tick);
        handler.postDelayed(tick, intervalMillis);
    }

    public void pause() {
        paused = true;
        for (Runnable tick : ticks.values()) {
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        for (Runnable tick : ticks.values()) {
            handler.post(tick);
        }
    }

    public void stop() {
        for (Runnable tick : ticks.values()) {
            handler.removeCallbacks(tick);
        }
        ticks.clear();
    }
}
