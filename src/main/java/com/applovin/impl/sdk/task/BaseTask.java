package com.applovin.impl.sdk.task;

import android.content.Context;

import com.applovin.impl.sdk.OooOo0;

/**
 * Base class for named tasks. Every log call is tagged with taskName.
 */
public abstract class BaseTask implements Runnable {

  protected final OooOo0 sdk;
  private final com.applovin.impl.sdk.o00O0O logger;
  private final Context context;
  private final String taskName;
  private final boolean persistent;

  public BaseTask(String taskName, OooOo0 sdk) {
    // Tasks are non-persistent unless built with the three-argument constructor.
    this(taskName, sdk, false);
  }

  public BaseTask(String taskName, OooOo0 sdk, boolean persistent) {
    this.taskName = taskName;
    this.sdk = sdk;
    // The logger and context are captured once here, so sdk must not be null.
    this.logger = sdk.o0000O0O();
    this.context = sdk.OooOO0();
    this.persistent = persistent;
  }

  protected void logDebug(String msg) {
     logger.OooOO0o(taskName, msg);
  }

  protected void logInfo(String msg) {
    logger.OooO0oO(taskName, msg);
  }

  protected void logWarning(String msg) {
    logger.OooO(taskName, msg);

  }

  protected void logError(String msg, Throwable cause) {
    logger.OooO0oo(taskName, msg, cause);
  }

  protected void logVerbose(String message) {
    logger.OooOO0O(taskName, message);
  }

  protected OooOo0 getSdk() {
    return sdk;
  }

  public String getTaskName() {
    return taskName;
  }

  protected Context getContext() {
    return context;
  }

  public boolean isPersistent() {
    return persistent;
  }
}
