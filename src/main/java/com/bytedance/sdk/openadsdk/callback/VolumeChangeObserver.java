/*
 * Watches media-stream volume broadcasts and can mute and unmute that stream. register installs a
 * receiver that reads the current STREAM_MUSIC volume on each change, drops repeats, and forwards
 * new non-negative values to the callback. applyMute saves the volume before muting and writes it
 * back on unmute. Each volume it sets raises a pending flag that consumeVolumeSetPending clears.
 * unregister detaches the receiver and clears the callback.
 */
package com.bytedance.sdk.openadsdk.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.sdk.component.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 监听系统音量变化的广播，只处理媒体音量（STREAM_MUSIC）的变化，并支持静音/恢复音量
 */
public class VolumeChangeObserver {

    private Context context;
    private VolumeReceiver receiver;
    private VolumeCallback callback;
    private AudioManager audioManager;
    /**
     * Volume saved at mute time and restored on unmute; -1 means nothing is saved. It is read by
     * getLastVolume and written by setLastVolume.
     */
    private int currentVolume = -1;
    private boolean registered = false;
    /**
     * Raised after each setStreamVolume call in applyMute, so callers can tell that a change came
     * from this class.
     */
    private boolean volumeSetPending = false;

    /**
     * Last media volume seen by the receiver, used to skip duplicate broadcasts. It is read by
     * getCurrentVolume and written by setCurrentVolume.
     */
    private int lastVolume = -1;

    /**
     * Static and holding only a weak reference, so the registered receiver does not keep the
     * observer alive.
     */
    private static class VolumeReceiver extends BroadcastReceiver {

        private WeakReference<VolumeChangeObserver> observerRef;

        public VolumeReceiver(VolumeChangeObserver observer) {
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {

                    // Broadcasts for other streams are ignored, and so is a missing stream-type
                    // extra, because it defaults to -1.
                    if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != AudioManager.STREAM_MUSIC) {
                        return;
                    }

                    Logger.debug("VolumeChangeObserver", "Media volume change notification.......");
                    VolumeChangeObserver observer = observerRef.get();
                    if (null == observer) {
                        return;
                    }
                    VolumeCallback callback = observer.getCallback();
                    if (null == callback) {
                        return;
                    }
                    // The volume is read from AudioManager rather than the intent and compared
                    // with the stored value, so repeated broadcasts at the same level notify only
                    // once.
                    int currentVolume = observer.getMusicVolume();
                    if (currentVolume == observer.getCurrentVolume()) {
                        return;
                    }
                    observer.setCurrentVolume(currentVolume);

                    // A -1 from a failed read is stored, but it is never passed to the callback.
                    if (currentVolume >= 0) {
                        callback.onVolumeChanged(currentVolume);
                    }
                }
            } catch (Throwable e) {
                Logger.error("VolumeChangeObserver", "onVolumeChangedError: ", e);
            }
        }
    }

    public VolumeChangeObserver(Context context) {
        this.context = context;
        // The context must not be null, because getApplicationContext is called on it without a
        // check.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxMusicVolume() {
        try {
            if (audioManager != null) {
                return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Throwable e) {
            Logger.error("VolumeChangeObserver", "getMaxMusicVolumeError: ", e);
        }
        // Falls back to 15 when the manager is null or the call throws.
        return 15;
    }

    public int getCurrentVolume() {
        return lastVolume;
    }

    public void setCurrentVolume(int currentVolume) {
        this.lastVolume = currentVolume;
    }

    public void setCallback(VolumeCallback callback) {
        this.callback = callback;
    }

    /**
     * Never forces, so unmuting with no saved volume does nothing.
     */
    public void setMuted(boolean isMute) {
        applyMute(isMute, false);
    }

    public int getLastVolume() {
        return currentVolume;
    }

    /**
     * 静音时记录静音前的音量；取消静音时恢复记录的音量，没有记录时按最大音量的 1/15 设置
     */
    public void applyMute(boolean isMute, boolean forceSetting) {
        if (null == audioManager) {
            return;
        }
        // A volume of 0 is not saved, so muting twice keeps the first value: at 7, the first mute
        // saves 7 and the second reads 0, leaving 7.
        if (isMute) {
            int volume = getMusicVolume();
            if (0 != volume) {
                currentVolume = volume;
            }

            Logger.debug("VolumeChangeObserver", "mute set volume to 0");
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    0,
                    0);

            volumeSetPending = true;
        } else {
            int volume;
            // 1 即 AudioManager.FLAG_SHOW_UI
            int flag = 0;

            // A saved 0 restores max/15 with integer division, so a max of 15 or 25 gives 1 and a
            // max of 10 gives 0. Flag 1 shows the system volume UI.
            if (0 == currentVolume) {
                volume = getMaxMusicVolume() / 15;
                flag = 1;
            } else if (-1 == currentVolume) {
                // With nothing saved, the volume is only changed when the caller forces it.
                if (forceSetting) {
                    volume = getMaxMusicVolume() / 15;
                    flag = 1;
                } else {
                    return;
                }
            } else {
                volume = currentVolume;
            }

            Logger.debug("VolumeChangeObserver", "not mute set volume to " + volume + " mLastVolume=" + currentVolume);
            // The saved value is cleared, so a second unmute without a new mute does not restore
            // it again.
            currentVolume = -1;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    volume,
                    flag);

            volumeSetPending = true;
        }
    }

    public void setLastVolume(int lastVolume) {
        this.currentVolume = lastVolume;
    }

    /**
     * One-shot read: it returns true at most once for each volume change applyMute makes.
     */
    public boolean consumeVolumeSetPending() {
        if (volumeSetPending) {
            volumeSetPending = false;
            return true;
        }
        return false;
    }

    public void register() {
        try {
            receiver = new VolumeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");

            // The receiver is registered on the constructor's context, and unregister uses the
            // same context.
            context.registerReceiver(receiver, filter);
            registered = true;
        } catch (Throwable e) {
            Logger.error("VolumeChangeObserver", "registerReceiverError: ", e);
        }
    }

    /**
     * Does nothing unless register succeeded. Clearing the callback stops further notifications
     * even if a broadcast is already being delivered.
     */
    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                callback = null;
                registered = false;
            } catch (Throwable e) {
                Logger.error("VolumeChangeObserver", "unregisterReceiverError: ", e);
            }
        }
    }

    /**
     * Returns -1 when the manager is null or the read throws; callers treat -1 as "unknown".
     */
    public int getMusicVolume() {
        try {
            if (null != audioManager) {
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Throwable e) {
            Logger.error("VolumeChangeObserver", "getCurrentMusicVolumeError: ", e);
        }
        return -1;
    }

    public VolumeCallback getCallback() {
        return callback;
    }
}
