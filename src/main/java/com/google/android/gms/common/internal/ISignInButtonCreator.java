/*
 * Binder interface whose single call sends a wrapped callback and a SignInButtonConfig and returns
 * a wrapped object.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.wrapper.ObjectWrapper;

public interface ISignInButtonCreator extends IInterface {
    ObjectWrapper o000OoOO(ObjectWrapper clientCallback, SignInButtonConfig request) throws RemoteException;
}
