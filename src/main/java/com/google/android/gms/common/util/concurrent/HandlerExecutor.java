/*
 * Adapts an Android Looper to the Executor interface, so each submitted task is posted to and run
 * later on that looper's thread instead of the caller's.
 */
package com.google.android.gms.common.util.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import app.ipc.binder.LooperHandler;

import java.util.concurrent.Executor;

public class HandlerExecutor
  implements Executor
{
  private final Handler OooO0OO;
  
  public HandlerExecutor(@RecentlyNonNull Looper looper) {
    this.OooO0OO = new LooperHandler(looper);
  }
  
  @Override
  public final void execute(@RecentlyNonNull Runnable runnable)
  {
    this.OooO0OO.post(runnable);
  }
}
