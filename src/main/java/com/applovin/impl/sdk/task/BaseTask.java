/*
 * Gives Runnable tasks a shared base holding the SDK, its logger and context, a task name used as
 * the log tag, and a persistent flag; each subclass supplies run() itself.
 */
package com.applovin.impl.sdk.task;

import android.content.Context;

import com.applovin.impl.sdk.CoreSdk;

public abstract class BaseTask implements Runnable {

  protected final CoreSdk sdk;
  private final com.applovin.impl.sdk.SessionLogger logger;
  private final Context context;
  private final String taskName;
  private final boolean persistent;

  /**
   * Delegates with persistent set to false.
   */
  public BaseTask(String taskName, CoreSdk sdk) {
    this(taskName, sdk, false);
  }

  public BaseTask(String taskName, CoreSdk sdk, boolean persistent) {
    this.taskName = taskName;
    this.sdk = sdk;
    this.logger = sdk.getLogger();
    this.context = sdk.getContext();
    this.persistent = persistent;
  }

  protected void logDebug(String msg) {
     logger.debug(taskName, msg);
  }

  protected void logInfo(String msg) {
    logger.info(taskName, msg);
  }

  protected void logWarning(String msg) {
    logger.warnMessage(taskName, msg);

  }

  protected void logError(String msg, Throwable cause) {
    logger.error(taskName, msg, cause);
  }

  /**
   * Uses the same logger.debug call as logDebug, so verbose and debug messages look alike in the
   * log.
   */
  protected void logVerbose(String message) {
    logger.debug(taskName, message);
  }

  protected CoreSdk getSdk() {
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
