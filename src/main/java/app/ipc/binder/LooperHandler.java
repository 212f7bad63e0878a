/*
 * A Handler subclass that only passes its looper, and optionally a callback, to the Handler
 * constructors.
 */
package app.ipc.binder;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler
{
    public LooperHandler(Looper looper)
    {
        super(looper);
    }

    public LooperHandler(Looper looper, Handler.Callback callback)
    {
        super(looper, callback);
    }
}
