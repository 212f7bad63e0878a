/*
 * Builds SDK components from class names at runtime, sharing only the Context given at
 * construction. loadConfig hands a ClassSpec to the SpecInstantiator singleton. createTransport
 * loads the credentials class named in the transport config and constructs it with a fresh
 * ServerApi. createVpnService instantiates a VpnServiceFactory by name and lets it build the
 * service. Both create methods catch every Throwable, log it and return null, so callers must
 * handle a null result.
 */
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
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.RemoteFileManager;
import com.anchorfree.sdk.ServerApi;
import com.anchorfree.sdk.ServerApiFactory;
import com.anchorfree.sdk.SessionProbeProvider;
import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.sdk.ValueValidator;
import com.anchorfree.sdk.storage.StorageUtils;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;

import java.lang.reflect.Constructor;

public class SwitchableCredentialsSource  {

    private static final TaggedLogger log = TaggedLogger.forTag("SwitchableCredentialsSource");
    private final Context context;

    public SwitchableCredentialsSource(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public ValueValidator loadConfig(@NonNull ClassSpec<ValueValidator> source) throws SpecException {
        SpecInstantiator instantiator = SpecInstantiator.getInstance();
        return instantiator.instantiate(source);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public CredentialsSource createTransport(@NonNull final TransportConfig txConf,
                                  @NonNull final ClientInfo clientInfo,
                                  @NonNull final SessionProbeProvider sessionProbeProvider,
                                  @NonNull final RemoteFileManager remoteFileManager,
                                  @NonNull final ConfigSource configSource) {
        try {
            log.debug("Try to create transport for name " + txConf);
            // The class named by txConf.getCredentials().getType() must have a public constructor taking
            // exactly these five parameter types in this order.
            Constructor<?> constructor = Class.forName(txConf.getCredentials().getType()).getConstructor(
                    Context.class,
                    Bundle.class,
                    ServerApi.class,
                    RemoteFileManager.class,
                    ConfigSource.class
            );
            // The credentials source receives an empty Bundle; no options are set here.
            Bundle options = new Bundle();
            // A new ServerApi is built on every call, using the stored id from StorageUtils and
            // the Bolts background executor for its work.
            ServerApi serverApi = ServerApiFactory.create(context,
                    clientInfo,
                    "3.4.0",
                    StorageUtils.getStoredId(context),
                    sessionProbeProvider,
                    Task.BACKGROUND_EXECUTOR
            );
            // If the loaded class is not a CredentialsSource the cast throws ClassCastException,
            // which is caught below and yields null.
            return (CredentialsSource) constructor.newInstance(context, options, serverApi, remoteFileManager, configSource);
        } catch (Throwable throwable) {
            log.warnError(throwable);
        }
        return null;
    }

    @Nullable
    public VpnServiceBase createVpnService(@NonNull final String className,
                                     @NonNull SocketProtector socketProtector,
                                     @NonNull SocketProtector rawSocketProtector,
                                     @NonNull TransportFactory txFactory)  {
        try {
            // The named class needs a public no-argument constructor and must implement
            // VpnServiceFactory; otherwise the failure is logged and null returned.
            VpnServiceFactory factory = (VpnServiceFactory)
                    Class.forName(className).getConstructor().newInstance();
            return factory.create(context, txFactory, socketProtector, rawSocketProtector);
        } catch (Throwable throwable) {
            log.warnError(throwable);
        }
        return null;
    }

}
