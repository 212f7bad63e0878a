package com.google.android.gms.common.util.concurrent;

/**
 * Runnable wrapper used by NamedThreadFactory to reset the thread's priority before running the task.
 */
final class PriorityRunnable
  implements Runnable
{
  private final Runnable OooO0OO;
  
  @Override
  public final void run()
  {
    // Runs the wrapped task at the default thread priority.
    android.os.Process.setThreadPriority(0);
    OooO0OO.run();
  }
  
  /**
   * The int argument is never read.
   */
  public PriorityRunnable(Runnable runnable, int unused)
  {
    OooO0OO = runnable;
  }
}
