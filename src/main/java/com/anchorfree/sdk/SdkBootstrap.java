/*
 * Builds the SDK's shared services at startup and registers them in the ServiceLocator singleton.
 * executorFor separately maps a callback mode to the executor for app callbacks. The components
 * spec is read from resources first, because it can name replacement classes for key-value
 * storage, the OkHttp configurator and the request queue factory. Each replacement that is missing
 * or fails to instantiate becomes null, and a built-in default is passed alongside it. Objects are
 * created in dependency order, and the same store, gson, fileReader and configSource instances are
 * shared between services.
 */
package com.anchorfree.sdk;

import app.vpn.connection.RemoteVpnClient;
import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecInstantiator;
import com.google.gson.Gson;
import bolts.Task;
import app.util.task.DirectExecutor;
import app.client.RequestQueueFactory;
import app.network.NetworkObserverFactory;
import app.vpn.core.UnifiedSdkFactory;

import android.content.Context;

import com.anchorfree.partner.api.network.OkHttpNetworkLayer;
import com.anchorfree.partner.api.utils.DeviceIdResolver;
import com.anchorfree.sdk.services.Components;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.services.ComponentsLoader;
import com.anchorfree.sdk.storage.ResourceReader;
import com.anchorfree.sdk.networkstatus.NetworkStatusProvider;
import com.anchorfree.vpnsdk.reconnect.CaptivePortalReconnectionHandler;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;
import com.anchorfree.vpnsdk.reconnect.TransportFallbackHandler;
import com.anchorfree.vpnsdk.switcher.ServerSelector;
import com.anchorfree.vpnsdk.switcher.LruServerSelector;
import com.anchorfree.vpnsdk.switcher.SwitchableCredentialsSource;
import com.anchorfree.vpnsdk.switcher.SwitchableCredentialsSource2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class SdkBootstrap {


    /**
     * Must run before anything looks these classes up in ServiceLocator. Reordering steps breaks
     * construction, because later services take earlier ones as arguments: the store feeds
     * RemoteConfigStorage, SdkReportStore, both CNL repositories, DeviceIdStorage and the
     * RemoteConfigLoader factory.
     */
    static void initServices(Context context) {

        ResourceReader fileReader = new ResourceReader(context);
        Gson gson = SwitchableCredentialsSource2.createGson();


        ComponentsLoader componentsLoader = new ComponentsLoader(fileReader, gson);
        Components componentsSpec = componentsLoader.loadComponents();
        // The store returned here, either the configured storage or SettingsStoreImpl, is what
        // every later service receives.
        KeyValueStorage store = createStore(context, componentsSpec);

        ServiceLocator.getInstance().registerInstance(ServerSelector.class, new LruServerSelector());

        // Null when the spec names no configurator or it cannot be built; NO_OP is then handed
        // over as the fallback.
        OkHttpNetworkLayer.ClientConfigurator configurator = resolveOrNull(componentsSpec.getOkHttpConfigurer());
        ServiceLocator.getInstance().registerWithFallback(
                OkHttpNetworkLayer.ClientConfigurator.class,
                configurator,
                OkHttpNetworkLayer.ClientConfigurator.NO_OP
        );

        RemoteConfigStorage remoteConfigStorage = new RemoteConfigStorage(store);
        ServiceLocator.getInstance().registerInstance(
                RemoteConfigStorage.class,
                remoteConfigStorage
        );

        // A configured URL rotator is passed with a UnifiedSdkFactory as the fallback; that
        // factory itself depends on the report store and remote config storage built just before.
        RequestQueueFactory requestQueueFactory = resolveOrNull(componentsSpec.getUrlRotator());
        SdkReportStore reportStore = new SdkReportStore(store);
        ServiceLocator.getInstance().registerWithFallback(
                RequestQueueFactory.class,
                requestQueueFactory,
                new UnifiedSdkFactory(
                        reportStore, gson, remoteConfigStorage, fileReader)
        );

        ServiceLocator.getInstance().registerInstance(
                RetryHelper.class,
                new RetryHelper(java.util.concurrent.Executors.newSingleThreadExecutor())
        );

        RemoteVpnClient vpnClient = new RemoteVpnClient.Builder(context)
                .setExecutor(RemoteVpnClient.Builder.ExecutorType.BACKGROUND)
                .build();

        VpnServiceWrapper vpnServiceWrapper = new VpnServiceWrapper(vpnClient);
        
        ServiceLocator.getInstance().registerInstance(
                VpnServiceWrapper.class,
                vpnServiceWrapper
        );
        ServiceLocator.getInstance().registerInstance(
                Gson.class,
                gson
        );

        ActionBroadcaster actionBroadcaster = new ActionBroadcaster(context);
        ServiceLocator.getInstance().registerInstance(
                ActionBroadcaster.class,
                actionBroadcaster
        );

        ConfigSource configSource = new ConfigSource(Executors.newSingleThreadExecutor(),  fileReader);
        ServiceLocator.getInstance().registerInstance(ConfigSource.class, configSource);

        ServiceLocator.getInstance().registerInstance(
                ResourceReader.class,
                fileReader
        );

        ReconnectPolicy reconnectPolicy = NetworkObserverFactory.FACTORY.create(context, Executors.newSingleThreadScheduledExecutor());
        ServiceLocator.getInstance().registerInstance(
                ReconnectPolicy.class,
                reconnectPolicy
        );

        List<CnlRepository> repositories = new ArrayList<>();
        repositories.add(new LocalCnlRepository(gson, store));
        repositories.add(new CnlFileRepository(fileReader, store));
        // The local repository is added before the file-based one, and CombinedCnlRepository
        // receives them in that order.
        CombinedCnlRepository combinedCnlRepository = new CombinedCnlRepository(repositories);
        // Needs actionBroadcaster and reconnectPolicy, so it must come after both are created.
        NetworkStatusProvider networkStatusProvider = NetworkStatusProvider.create(context, actionBroadcaster, reconnectPolicy);
        CarrierRegistry carrierRegistry = new CarrierRegistry(networkStatusProvider, combinedCnlRepository);
        ServiceLocator.getInstance().registerInstance(
                CarrierRegistry.class,
                carrierRegistry
        );

        BundleFactory bundleFactory = new BundleFactory(gson);
        ServiceLocator.getInstance().registerInstance(
                BundleFactory.class,
                bundleFactory
        );

        ServiceLocator.getInstance().registerInstance(
                TransportFallbackHandler.class,
                new TransportFallbackHandler(bundleFactory)
        );

        ServiceLocator.getInstance().registerInstance(
                CaptivePortalReconnectionHandler.class,
                new CaptivePortalReconnectionHandler(3)
        );

        DeviceIdStorage deviceIdStorage = new DeviceIdStorage(store);
        DeviceIdResolver deviceIdResolver = new DeviceIdResolver(context, deviceIdStorage);
        // Two different classes share the name SwitchableCredentialsSource: this fully qualified
        // one wraps the context and is passed as a dependency to the switcher-package one built
        // below.
        app.vpn.core.SwitchableCredentialsSource switchableCredentialsSource = new app.vpn.core.SwitchableCredentialsSource(context);
        ServiceLocator.getInstance().registerInstance(
                app.vpn.core.SwitchableCredentialsSource.class,
                switchableCredentialsSource
        );
        ServiceLocator.getInstance().registerInstance(
                DeviceIdResolver.class,
                deviceIdResolver
        );

        SwitchableCredentialsSource credentialsSource = new SwitchableCredentialsSource(configSource, Executors.newSingleThreadExecutor(), switchableCredentialsSource, vpnServiceWrapper);
        ServiceLocator.getInstance().registerInstance(SwitchableCredentialsSource.class, credentialsSource);


        // A factory is registered here instead of an instance, so no RemoteConfigLoader is built
        // during bootstrap.
        ServiceLocator.getInstance().registerFactory(RemoteConfigLoader.class, new RemoteConfigLoaderFactory(context, configSource, gson, store, actionBroadcaster));

    }




    /**
     * UI gets Task.UI_THREAD_EXECUTOR, so app callbacks may touch views; any other mode than UI,
     * BACKGROUND and BINDER gets Task.BACKGROUND_EXECUTOR. A null callbackMode throws
     * NullPointerException from the switch.
     */
    public static Executor executorFor(UnifiedSDKConfig.CallbackMode callbackMode) {
        switch (callbackMode) {
            case UI:
                return Task.UI_THREAD_EXECUTOR;
            case BACKGROUND:
                return Task.BACKGROUND_EXECUTOR;
            case BINDER:
                // BINDER gets a new DirectExecutor on every call instead of a shared instance.
                return new DirectExecutor();
            default:
                return Task.BACKGROUND_EXECUTOR;
        }
    }

    /**
     * SettingsStoreImpl is constructed even when the components spec supplies its own storage,
     * because it is always passed as the fallback.
     */
    private static KeyValueStorage createStore(Context context, Components componentsSpec) {

        SettingsStoreImpl settingsStore = new SettingsStoreImpl(context);
        KeyValueStorage keyValueStorage = resolveOrNull(componentsSpec.getKeyValueStorage());
        return ServiceLocator.getInstance().registerWithFallback(
                KeyValueStorage.class,
                keyValueStorage,
                settingsStore

        );
    }

    /**
     * Catches every Throwable, so a spec that fails to instantiate cannot be told apart from an
     * absent spec; both yield null.
     */
    private static <T> T resolveOrNull(ClassSpec<T> classSpec) {
        if (classSpec == null) {
            return null;
        }
        try {
            return SpecInstantiator.getInstance().instantiate(classSpec);
        } catch (Throwable e) {
            return null;
        }
    }

}
