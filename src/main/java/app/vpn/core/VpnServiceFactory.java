package app.vpn.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anchorfree.vpnsdk.network.probe.o0OO00O;
import com.anchorfree.vpnsdk.vpnservice.o0O0000O;
import com.anchorfree.vpnsdk.vpnservice.o0O000o.OooO;

/**
 * Implementations need a public no-argument constructor, because SwitchableCredentialsSource
 * creates them by class name.
 */
public interface VpnServiceFactory {
    o0O0000O create(@NonNull Context context,
                    @NonNull OooO transportFactory,
                    @NonNull o0OO00O socketProtector,
                    @NonNull o0OO00O rawSocketProtector);
}
