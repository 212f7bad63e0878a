package com.google.android.gms.common.api;

/**
 * Turns a result R into an OooOO0 of S, and maps a Status separately.
 */
public abstract class OooOo00<R extends OooOOO0, S extends OooOOO0> {
  public abstract OooOO0<S> OooO0O0(R r);

  public abstract Status OooO00o(Status status);
}
