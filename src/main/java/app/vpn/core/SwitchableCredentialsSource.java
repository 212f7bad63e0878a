package app.vpn.core;

import app.util.task.TaggedLogger;
import bolts.Task;
import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecException;
import app.spec.reflect.SpecInstantiator;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.o0O0O0o0;
import com.anchorfree.sdk.o0O0o0;
import com.anchorfree.sdk.oO00000;
import com.anchorfree.sdk.oO00OOOo;
import com.anchorfree.sdk.oO00o0;
import com.anchorfree.sdk.oO0O0OoO;
import com.anchorfree.sdk.oOo000o0;
import com.anchorfree.sdk.storage.OooO00o_2;
import com.anchorfree.vpnsdk.network.probe.o0OO00O;
import com.anchorfree.vpnsdk.vpnservice.o0O0000O;
import com.anchorfree.vpnsdk.vpnservice.credentials.OooOOO;
import com.anchorfree.vpnsdk.vpnservice.o0O000o.OooO;

import java.lang.reflect.Constructor;

/**
 * Builds SDK objects from class names at runtime through reflection.
 */
public class SwitchableCredentialsSource  {

    private static final TaggedLogger log = TaggedLogger.forTag("SwitchableCredentialsSource");
    private final Context context;

    public SwitchableCredentialsSource(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public oO00000 loadConfig(@NonNull ClassSpec<oO00000> source) throws SpecException {
        SpecInstantiator instantiator = SpecInstantiator.getInstance();
        return instantiator.instantiate(source);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public OooOOO createTransport(@NonNull final oO00o0 txConf,
                                  @NonNull final ClientInfo clientInfo,
                                  @NonNull final oO00OOOo sessionProbeProvider,
                                  @NonNull final oO0O0OoO remoteFileManager,
                                  @NonNull final oOo000o0 configSource) {
        try {
            log.debug("Try to create transport for name " + txConf);
            // The class named by txConf.OooO00o().OooOOO0() must have a public constructor taking
            // exactly these five parameter types in this order.
            Constructor<?> constructor = Class.forName(txConf.OooO00o().OooOOO0()).getConstructor(
                    Context.class,
                    Bundle.class,
                    o0O0O0o0.class,
                    oO0O0OoO.class,
                    oOo000o0.class
            );
            // The transport always receives an empty Bundle.
            Bundle options = new Bundle();
            o0O0O0o0 serverApi = o0O0o0.OooO00o(context,
                    clientInfo,
                    "3.4.0",
                    OooO00o_2.OooO00o(context),
                    sessionProbeProvider,
                    Task.BACKGROUND_EXECUTOR
            );
            return (OooOOO) constructor.newInstance(context, options, serverApi, remoteFileManager, configSource);
        } catch (Throwable throwable) {
            log.warnError(throwable);
        }
        return null;
    }

    @Nullable
    public o0O0000O createVpnService(@NonNull final String className,
                                     @NonNull o0OO00O socketProtector,
                                     @NonNull o0OO00O rawSocketProtector,
                                     @NonNull OooO txFactory)  {
        try {
            // The class must implement VpnServiceFactory and have a public no-argument
            // constructor. Otherwise the lookup or cast fails and null is returned.
            VpnServiceFactory factory = (VpnServiceFactory)
                    Class.forName(className).getConstructor().newInstance();
            return factory.create(context, txFactory, socketProtector, rawSocketProtector);
        } catch (Throwable throwable) {
            log.warnError(throwable);
        }
        return null;
    }

}
