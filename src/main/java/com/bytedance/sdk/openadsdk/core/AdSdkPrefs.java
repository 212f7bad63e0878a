/*
 * Stores and reads values in one preference file, "ttopenadsdk", through a single shared instance
 * that is created lazily. Each get and put method calls
 * MultiProcessChecker.isMultiProcessEnabled() first. When it returns true, the call goes to
 * MultiProcessSp with the same file name; otherwise it goes to the local SharedPreferences.
 * Because the check runs on every call, two calls in a row can take different routes. Local writes
 * use apply(), which saves asynchronously.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.multipro.sphelper.MultiProcessSp;

/**
 * Access to the "ttopenadsdk" preferences; goes through the multi-process store when it is enabled.
 */
public class AdSdkPrefs {
  /**
   * Volatile, so the double-checked lock in getInstance hands other threads a fully constructed
   * instance.
   */
  private static volatile AdSdkPrefs sAdSdkPrefs = null;
  /**
   * Opened in private mode (0); only used when multi-process mode is off at the time of the call.
   */
  private final SharedPreferences mPrefs;
  
  private AdSdkPrefs(Context paramContext) {
    this.mPrefs = paramContext.getSharedPreferences("ttopenadsdk", 0);
  }

  /**
   * Whichever Context the first call passes wins; later calls return the same instance and ignore
   * their argument.
   */
  public static AdSdkPrefs getInstance(Context paramContext) {
    if (sAdSdkPrefs == null)
      synchronized (AdSdkPrefs.class) {
        // The second check inside the lock stops two racing threads from each creating an
        // instance.
        if (sAdSdkPrefs == null)
          sAdSdkPrefs = new AdSdkPrefs(paramContext);
      } 
    return sAdSdkPrefs;
  }
  
  public boolean getBoolean(String paramString, boolean paramBoolean) {
    return MultiProcessChecker.isMultiProcessEnabled() ? MultiProcessSp.getBoolean("ttopenadsdk", paramString, paramBoolean) : this.mPrefs.getBoolean(paramString, paramBoolean);
  }
  
  public void putInt(String paramString, int paramInt) {
    if (MultiProcessChecker.isMultiProcessEnabled())
      MultiProcessSp.putInt("ttopenadsdk", paramString, paramInt); 
    else
      this.mPrefs.edit().putInt(paramString, paramInt).apply();
  }
  
  public void putLong(String paramString, long paramLong) {
    if (MultiProcessChecker.isMultiProcessEnabled())
      MultiProcessSp.putLong("ttopenadsdk", paramString, paramLong); 
    else
      this.mPrefs.edit().putLong(paramString, paramLong).apply();
  }
  
  public void putString(String paramString1, String paramString2) {
    if (MultiProcessChecker.isMultiProcessEnabled())
      MultiProcessSp.putString("ttopenadsdk", paramString1, paramString2); 
    else
      this.mPrefs.edit().putString(paramString1, paramString2).apply();
  }
  
  public int getInt(String paramString, int paramInt) {
    return MultiProcessChecker.isMultiProcessEnabled() ? MultiProcessSp.getInt("ttopenadsdk", paramString, paramInt) : this.mPrefs.getInt(paramString, paramInt);
  }
  
  public void putBoolean(String paramString, boolean paramBoolean) {
    if (MultiProcessChecker.isMultiProcessEnabled())
      MultiProcessSp.putBoolean("ttopenadsdk", paramString, paramBoolean); 
    else
      this.mPrefs.edit().putBoolean(paramString, paramBoolean).apply();
  }

  public Long getLong(String paramString, long paramLong) {
    return MultiProcessChecker.isMultiProcessEnabled()
            ? MultiProcessSp.getLong("ttopenadsdk", paramString, paramLong)
            : this.mPrefs.getLong(paramString, paramLong);
  }
  
  /**
   * In the local branch, the given default, which may be null, is returned when the key is absent.
   */
  public String getString(String paramString1, String paramString2) {
    return MultiProcessChecker.isMultiProcessEnabled()
            ? MultiProcessSp.getString("ttopenadsdk", paramString1, paramString2)
            : this.mPrefs.getString(paramString1, paramString2);
  }
}
