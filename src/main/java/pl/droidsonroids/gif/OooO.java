package pl.droidsonroids.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

final class OooO extends ScheduledThreadPoolExecutor {

    static OooO OooO0OO() {
        return OooO0O0_2.OooO00o;
    }

    private OooO() {
        // One worker thread; tasks rejected, such as after shutdown, are dropped silently.
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }

    // Holder for the lazily created single instance
    private static final class OooO0O0_2 {
        private static final OooO OooO00o = new OooO();
    }

}
