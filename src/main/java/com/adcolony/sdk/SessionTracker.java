/*
 * Tracks the SDK session's lifetime on a loop thread that start2 spawns. The loop flushes pending
 * AdColony messages about every 17 ms and adds the elapsed time to sessionLength. While the
 * tracker is inactive it adds the elapsed time to backgroundTime, and once that exceeds
 * sessionTimeout it calls stop and ends the thread. pause and resume send SessionInfo.on_pause and
 * on_resume to every registered module; onFocusChanged, setActive and setTransitionPending decide
 * when the loop sends them itself. stop reports the session length and shuts down the shared
 * executor that start2 later replaces.
 */
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

class SessionTracker implements Runnable {

    /**
     * Milliseconds of loop time; stop reports it in seconds.
     */
    private long sessionLength;
    private long backgroundTime;
    private long loopStartTime;
    private long lastCheckTime;
    private long lastNetworkCheckTime;
    private long lastTickTime;
    /**
     * 1800000 ms, i.e. 30 minutes of inactivity before the session ends.
     */
    private long sessionTimeout = 1800000;

    private boolean started;
    private boolean active = true;
    private boolean paused = true;
    private boolean focused = false;
    private boolean focusChanged = false;
    private boolean transitionPending;
    // 是否有一个资源释放的操作准备启动
    private boolean releasePending;
    // 是否请求了一个stop操作
    private boolean stopRequested;
    // 是否已经stop掉了
    private boolean stopped;

    private int activeCount;
    // Host activity state set by AdColonyManager.configure, kept apart from the session's started.
    private boolean activityStarted;
    private boolean finished;
    private boolean running;

    /**
     * Interrupts are swallowed, so interrupting the loop thread does not end it; it leaves only
     * through the timeout path in run.
     */
    private void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    private void pauseWithoutFocus() {
        pause(false);
    }

    private void resumeWithoutFocus() {
        resume(false);
    }

    /**
     * Does nothing while started; otherwise it resets the counters and spawns a new loop thread.
     */
    void start2(boolean sessionStart) {
        LaunchController controller = AdColonyManager.getController();
        // 已经启动了
        if (started) {
            return;
        }
        // A release from a timed-out session is undone here by clearing the controller's
        // waiting-for-activity flag that run set.
        if (releasePending) {
            controller.setWaitingForActivity(false);
            releasePending = false;
        }
        activeCount = 0;
        sessionLength = backgroundTime = 0;
        started = true;
        active = true;
        stopped = false;
        new Thread(this).start();
        if (sessionStart) {
            JSONObject data = JsonUtils2.createJsonObject();
            JsonUtils2.putString2(data, "id", BundleReceiverBase.generateUuid());
            // A fresh id is generated for each session start, and the web view with id 1 is
            // notified when it exists.
            new Message2("SessionInfo.on_start", 1, data).send();
            AdWebView adView = AdColonyManager.getController().getWebViewsById().get(1);
            if (adView != null) {
                adView.notifySessionStart();
            }
        }
        // stop shuts down the shared executor, so a restart replaces it with a new single-thread
        // executor before the module manager starts.
        if (AdColonyShutdown.executor.isShutdown()) {
            AdColonyShutdown.executor = Executors.newSingleThreadExecutor();
        }
        controller.getModuleManager().start();
        EventRepository.getInstance().clearSeenIds();
    }

    int getActiveCount() {
        return activeCount;
    }

    void setSessionTimeout(int t) {
        // t is in seconds, e.g. 60 gives 60000 ms; zero or negative keeps the current timeout.
        sessionTimeout = t <= 0 ? sessionTimeout : 1000 * t;
    }

    void pause(boolean inBackground) {
        ArrayList<Controller> controllers = AdColonyManager.getController().getMessageRegistry().getModules();
        synchronized (controllers) {
            for (Controller controller : controllers) {
                JSONObject data = JsonUtils2.createJsonObject();
                JsonUtils2.putBoolean2(data, "from_window_focus", inBackground);
                // focusChanged is cleared after the first module, so only that module's message
                // carries app_in_foreground false.
                if (focusChanged && !focused) {
                    JsonUtils2.putBoolean2(data, "app_in_foreground", false);
                    focusChanged = false;
                }
                new Message2("SessionInfo.on_pause", controller.getStatus(), data).send();
            }
        }
        paused = true;
        // Flushing right after the pause messages delivers them without waiting for the next loop
        // tick.
        AdColonyManager.flush();
    }

    void incrementActiveCount() {
        activeCount++;
    }

    void resume(boolean inBackground) {
        LaunchController controller = AdColonyManager.getController();
        ArrayList<Controller> controllers = controller.getMessageRegistry().getModules();
        synchronized (controllers) {
            for (Controller ctl : controllers) {
                JSONObject data = JsonUtils2.createJsonObject();
                JsonUtils2.putBoolean2(data, "from_window_focus", inBackground);
                // As in pause, only the first module's message gets app_in_foreground true,
                // because focusChanged is cleared after it.
                if (focusChanged && focused) {
                    JsonUtils2.putBoolean2(data, "app_in_foreground", true);
                    focusChanged = false;
                }
                new Message2("SessionInfo.on_resume", ctl.getStatus(), data).send();
            }
        }
        controller.getModuleManager().start();
        paused = false;
    }

    public void addStopListener() {
        AdColonyManager.addRequestListener("SessionInfo.stopped", new EventListener() {
            @Override
            public void onEvent(Message2 event) {
                // Setting stopped lets the wait after a timeout in run return without using the
                // full countdown.
                stopped = true;
            }
        });
    }

    void setActive(boolean activeState) {
        active = activeState;
    }

    boolean getActive() {
        return active;
    }

    void setTransitionPending(boolean state) {
        transitionPending = state;
    }

    boolean getStarted() {
        return started;
    }

    void onFocusChanged(boolean hasFocus) {
        // Only a real change counts; if focus is gained while already paused, only focused and
        // focusChanged change.
        if (focused != hasFocus) {
            focused = hasFocus;
            focusChanged = true;
            if (!hasFocus) {
                pauseWithoutFocus();
            } else if (!paused) {
                // 标记为暂停并挂起转换，由run循环在active时补发resume
                paused = true;
                transitionPending = true;
            }
        }
    }

    void stop() {
        AdSessionHandler handler = AdColonyManager.getController().getModuleManager().getSessionHandler();

        // Clearing started lets a later start2 begin a new session.
        started = false;
        active = false;
        if (handler != null) {
            handler.endSession();
        }
        JSONObject data = JsonUtils2.createJsonObject();
        // Example: 95500 ms is reported as 95.5.
        JsonUtils2.putDouble2(data, "session_length", sessionLength / 1000.0);
        new Message2("SessionInfo.on_stop", 1, data).send();
        AdColonyManager.flush();
        AdColonyShutdown.executor.shutdown();
    }

    void setStopRequested(boolean state) {
        stopRequested = state;
    }

    void setStarted(boolean state) {
        activityStarted = state;
    }

    void setFinished(boolean state) {
        finished = state;
    }

    void setRunning(boolean state) {
        running = state;
    }

    @Override
    public void run() {

        while (true) {
            // 记录开始时间
            loopStartTime = System.currentTimeMillis();
            AdColonyManager.flush();
            // 后台停留时间超过会话超时时间，结束会话并释放资源
            if (backgroundTime > sessionTimeout) {
                LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
                builder.appendString("AdColony session ending, releasing Context.");
                builder.sendTo(LogLevel.ERROR);
                AdColonyManager.getController().setWaitingForActivity(true);
                AdColonyManager.setAppContext(null);
                // 释放资源的动作就绪
                releasePending = true;
                setStopRequested(true);
                // 停止掉本SessionTracker持有的资源
                stop();
                // After stop, the loop polls every 100 ms until the countdown expires, stop is
                // confirmed or the request is withdrawn; each case ends the thread.
                BundleReceiverBase.CountdownTimer countdown = new BundleReceiverBase.CountdownTimer(10.0);
                while (true) {
                    // 如果已经被停止了
                    // 如果超时时间到了
                    // 如果stop请求被取消了
                    if (stopped || countdown.isExpired() || !stopRequested) {
                        return;
                    }
                    AdColonyManager.flush();
                    sleep(100);
                }
            }
            if (!active) {
                if (transitionPending && !paused) {
                    transitionPending = false;
                    pauseWithoutFocus();
                }
                // The first inactive tick only sets lastTickTime; after that each tick adds the
                // gap since the previous tick, e.g. ticks at 1000 and 1020 add 20 ms.
                backgroundTime += lastTickTime == 0L ? 0L : System.currentTimeMillis() - lastTickTime;
                lastTickTime = System.currentTimeMillis();
            } else {
                if (transitionPending && paused) {
                    transitionPending = false;
                    resumeWithoutFocus();
                }
                // Becoming active resets both values, so inactive time does not carry over between
                // inactive spells.
                backgroundTime = lastTickTime = 0L;
            }
            // 休眠17ms
            sleep(17);
            long dt = System.currentTimeMillis() - loopStartTime;
            // Gaps outside 0–6000 ms are dropped, so a long stall such as device sleep does not
            // inflate sessionLength.
            if (dt > 0 && dt < 6000) {
                sessionLength += dt;
            }
            LaunchController controller = AdColonyManager.getController();
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCheckTime > 15000) {
                lastCheckTime = currentTime;
            }
            // 网络类型变化时发送Network.on_status_change
            if (AdColonyManager.hasAppContext() && currentTime - lastNetworkCheckTime > 1000) {
                lastNetworkCheckTime = currentTime;
                String nwType = controller.getAppConfig().getNetworkType();
                if (!nwType.equals(controller.getUserId())) {
                    controller.setControllerVersion(nwType);
                    JSONObject data = JsonUtils2.createJsonObject();
                    JsonUtils2.putString2(data, "network_type", controller.getUserId());
                    new Message2("Network.on_status_change", 1, data).send();
                }
            }
        }
    }
}
