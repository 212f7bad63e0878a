/*
 * Builds threads from the platform default thread factory, giving each one this factory's fixed
 * name and wrapping each task in PriorityRunnable, which sets priority 0 before the task runs.
 */
package com.google.android.gms.common.util.concurrent;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory
  implements ThreadFactory
{
  private final ThreadFactory OooO0O0;
  private final String OooO00o;
  
  public NamedThreadFactory(@RecentlyNonNull String name)
  {
    OooO0O0 = Executors.defaultThreadFactory();
    Preconditions.checkNotNull(name, "Name must not be null");
    OooO00o = name;
  }
  
  @Override
  @RecentlyNonNull
  public final Thread newThread(@RecentlyNonNull Runnable runnable)
  {
    Thread thread = OooO0O0.newThread(new PriorityRunnable(runnable, 0));
    // All threads from one factory share this exact name, with no counter to tell them apart.
    thread.setName(OooO00o);
    return thread;
  }
}
