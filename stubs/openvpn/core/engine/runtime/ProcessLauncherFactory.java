/* Stand-in for the OpenVPN process launcher: a Launcher only carries the session's config to the process stand-in (OpenVpnProcessRunnable); no binary is started. */
package openvpn.core.engine.runtime;

import android.content.Context;

import com.bradaza.caketube.ProxyConfig;

public class ProcessLauncherFactory {

    /**
     * Null when there is no config to run.
     */
    public Launcher createLauncher(Context context, ProxyConfig proxy) {
        if (proxy == null || proxy.getConfig() == null) {
            return null;
        }
        return new Launcher(context.getApplicationContext() != null ? context.getApplicationContext() : context, proxy);
    }

    public static class Launcher {

        private final Context context;
        private final ProxyConfig proxy;

        Launcher(Context context, ProxyConfig proxy) {
            this.context = context;
            this.proxy = proxy;
        }

        public Context getContext() {
            return context;
        }

        public ProxyConfig getProxy() {
            return proxy;
        }
    }
}
