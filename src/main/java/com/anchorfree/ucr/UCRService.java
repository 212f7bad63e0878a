package com.anchorfree.ucr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.spec.reflect.SpecInstantiator;

import com.anchorfree.sdk.KeyValueStorage;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.ucr.event.EventHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Hosts UcrService and returns it to every bind. UcrService uploads only when a tracker
 * registers, so this service also starts an upload every UPLOAD_PERIOD_SECONDS. Uploads run one
 * at a time on a single thread.
 */
public class UCRService extends Service {

    private static final long UPLOAD_PERIOD_SECONDS = 10;

    private UcrService ucrService;
    private ExecutorService eventExecutor;
    private ExecutorService taskExecutor;
    private ExecutorService uploadExecutor;
    private ScheduledExecutorService uploadScheduler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The storage is registered by the SDK's init provider, which runs in every process.
        KeyValueStorage storage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        eventExecutor = Executors.newSingleThreadExecutor();
        taskExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor = Executors.newSingleThreadExecutor();
        ucrService = new UcrService(this, storage, new EventHelper(this, eventExecutor),
                new SharedPrefsUploadTimeStore(storage), SpecInstantiator.getInstance(),
                taskExecutor, uploadExecutor);

        uploadScheduler = Executors.newSingleThreadScheduledExecutor();
        uploadScheduler.scheduleWithFixedDelay(ucrService::scheduleUpload,
                UPLOAD_PERIOD_SECONDS, UPLOAD_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ucrService;
    }

    @Override
    public void onDestroy() {
        uploadScheduler.shutdownNow();
        taskExecutor.shutdown();
        uploadExecutor.shutdown();
        eventExecutor.shutdown();
        super.onDestroy();
    }
}
