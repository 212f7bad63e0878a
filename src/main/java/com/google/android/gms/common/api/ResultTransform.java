package com.google.android.gms.common.api;

/**
 * Turns a result R into a PendingResult of S, and maps a Status separately.
 */
public abstract class ResultTransform<R extends Result, S extends Result> {
  public abstract PendingResult<S> OooO0O0(R r);

  public abstract Status OooO00o(Status status);
}
