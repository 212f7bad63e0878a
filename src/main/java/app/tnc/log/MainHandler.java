/*
 * Delivers messages on the given looper to a listener that it holds only weakly, so the handler
 * does not keep the listener alive. Null messages are dropped, and so is every message after the
 * listener has been collected.
 */
package app.tnc.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MainHandler extends Handler {

    private final WeakReference<MessageListener> listenerRef;

    public MainHandler(Looper looper, MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
