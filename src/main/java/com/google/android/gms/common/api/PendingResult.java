/*
 * Abstract handle for a pending Result of type R. Callers can attach a ResultCallback or a Status
 * listener through the nested interface, and three further abstract operations return nothing, a
 * boolean and an Integer.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public interface OooO00o_2{void OooO00o(Status status);}

    public abstract Integer OooO0o0();

    public abstract void OooO0O0();

    public abstract void OooO0Oo(ResultCallback<? super R> resultCallback);

    public abstract void OooO00o(OooO00o_2 statusListener);

    public abstract boolean OooO0OO();

}
