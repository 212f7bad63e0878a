/*
 * Handles supervisor messages on a Handler. Code 0 removes a shared binding from the supervisor's
 * map, and code 1 forces a disconnect callback for a binding whose OooO0o() is 3. Both cases hold
 * the map's lock while they read and change it.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/* package */ final class SupervisorHandlerCallback implements Handler.Callback {
  final GmsClientSupervisorImpl OooO0OO;

  SupervisorHandlerCallback(GmsClientSupervisorImpl supervisor, o000OO0O unused) {
    OooO0OO = supervisor;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what) {
      case 0:
        // Release the connection for this key, unbinding it first if needed
        synchronized (OooO0OO.OooO0Oo) {
          ConnectionKey key = (ConnectionKey) message.obj;
          SharedServiceBinding connection = (SharedServiceBinding) OooO0OO.OooO0Oo.get(key);
          // Only bindings whose OooO0oo() is true are dropped. When OooO0o0() holds, OooO0O0 is
          // called first with the log tag.
          if (connection != null && connection.OooO0oo()) {
            if (connection.OooO0o0()) {
              connection.OooO0O0("GmsClientSupervisor");
            }
            OooO0OO.OooO0Oo.remove(key);
          }
          break;
        }
      case 1:
        // Timed out waiting for the service connection callback
        synchronized (OooO0OO.OooO0Oo) {
          ConnectionKey key = (ConnectionKey) message.obj;
          SharedServiceBinding connection = (SharedServiceBinding) OooO0OO.OooO0Oo.get(key);
          if (connection != null && connection.OooO0o() == 3) {
            String valueOf = String.valueOf(key);
            // The capacity is the 47 characters of the fixed prefix plus the length of the key's
            // string.
            StringBuilder sb = new StringBuilder(valueOf.length()  +  47);
            sb.append("Timeout waiting for ServiceConnection callback ");
            sb.append(valueOf);
            Log.e("GmsClientSupervisor", sb.toString(), new Exception());
            ComponentName componentName = connection.OooOO0();
            // The component name falls back from the binding's value to the key's, then to the
            // key's package with the class name unknown. checkNotNull throws if that package is
            // null too.
            if (componentName == null) {
              componentName = key.OooO0O0();
            }
            if (componentName == null) {
              String packageName = key.OooO00o();
              Preconditions.checkNotNull(packageName);
              componentName = new ComponentName(packageName, "unknown");
            }
            connection.onServiceDisconnected(componentName);
          }
          break;
        }
      // Returning false lets the Handler process other message codes itself.
      default:
        return false;
    }
    return true;
  }
}
