/*
 * Forwards Logger2 output to the Android system log: errors at error priority, debug lines at
 * debug priority.
 */
package app.tnc.log;

import android.util.Log;

/**
 * 使用Android系统的Log打印
 */
public class AndroidLogPrinter implements Logger2.LogPrinter {
    @Override
    public void printError(String TAG, String logStr) {
        Log.e(TAG, logStr);
    }

    @Override
    public void printDebug(String TAG, String logStr) {
        Log.d(TAG, logStr);
    }
}
