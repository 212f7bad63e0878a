/*
 * Holds the handlers used for SDK start-up work and runs the initialization sequence. A background
 * HandlerThread at priority 10 is created in the static initializer, and getInitHandler recreates
 * it under the class lock if it is missing or no longer alive. getMainHandler lazily builds a
 * main-looper handler with double-checked locking on a volatile field. initSdk runs its steps in a
 * fixed order on the calling thread, and startSdkTasks sets up the image loader's HTTP client only
 * when preloading is enabled.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.module.loader.ModuleLoader;
import com.bytedance.sdk.openadsdk.core.widget.webview.template.TemplateManager;
import com.bytedance.sdk.openadsdk.display.DisplayHelper;
import com.bytedance.sdk.openadsdk.display.ViewUtils;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoaderConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitializer {
   private static volatile HandlerThread initThread = null;
   private static volatile Handler initHandler = null;
   private static volatile Handler mainHandler;
   public static volatile boolean initialized;
   public static volatile boolean initStarted;
   public static AtomicBoolean initFlag = new AtomicBoolean(false);

   static {
      new AtomicBoolean(false);
      // The init thread is started as soon as the class is loaded
      initThread = new HandlerThread("tt_pangle_thread_init", 10);
      initThread.start();
      initHandler = new Handler(initThread.getLooper());
   }

   public static void startSdkTasks() {
      // Skipped when preloading is off or there is no app context; any exception from the image
      // loader setup is swallowed.
      if (SdkServiceLocator.getFeatureManager().isPreloadEnabled()) {
         Context context = SdkServiceLocator.getAppContext();
         if (context != null) {
            try {
               ImageLoader imageLoader = ImageLoader.getInstance();
               imageLoader.getHttpClient().init(context, MultiProcessChecker.isMainProcess(), true, new ImageLoaderConfig(context));
            } catch (Exception ignored) {
            }
         }

      }
   }

   /**
    * Steps run in order on the caller's thread: screen metrics and the uuid are set before the ad
    * executor starts, and the device id is passed to AdSecurityHelper before the stats executor
    * starts.
    */
   public static void initSdk(final Context context) {
      preInit(context);
      DisplayHelper.init();
      ViewUtils.initScreenMetrics(context);
      storeUuid(context);
      SdkServiceLocator.getAdExecutor().start();
      AdSecurityHelper.setParams(DeviceInfo.getDid(context));
      SdkServiceLocator.getStatsExecutor().start();
      TemplateManager.init();
      ModuleLoader.getInstance().start();
   }

   private static void preInit(Context context) {
   }

   private static void storeUuid(Context context) {
      // A new random UUID is written on every initSdk call, overwriting the stored value.
      String uuid = UUID.randomUUID().toString();
      AdSdkPrefs.getInstance(context).putString("uuid", uuid);
   }

   public static Handler getInitHandler() {
      // Checked without the lock first, then again inside it, so only one thread recreates a
      // missing or dead init thread.
      if (initThread == null || !initThread.isAlive()) {
         synchronized(SdkInitializer.class) {
            if (initThread == null || !initThread.isAlive()) {
               initThread = new HandlerThread("tt_pangle_thread_init", 10);
               initThread.start();
               initHandler = new Handler(initThread.getLooper());
            }
         }
      }

      return initHandler;
   }

   public static Handler getMainHandler() {
      // The volatile field lets the unlocked read see a fully built handler, and the locked
      // recheck keeps it to one instance.
      if (mainHandler == null) {
         synchronized(SdkInitializer.class) {
            if (mainHandler == null) {
               mainHandler = new Handler(Looper.getMainLooper());
            }
         }
      }

      return mainHandler;
   }
}
