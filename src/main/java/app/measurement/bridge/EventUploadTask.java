/*
 * Sets up the service connection for the outer AppMeasurement. The task checks whether origin and
 * name pass shouldCollectLocally, loads the service through the outer object, and stores it in
 * outer.service, the same field the other tasks call. Once connected, it sends a
 * MeasurementEventParcel built from version numbers and the optional origin, name and tag,
 * together with the wrapped Context. Any exception goes to handleError instead of leaving runTask.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

final class EventUploadTask extends AppMeasurement.MeasurementTask {
    private final Context context;
    private final String origin;
    private final String name;
    private final Bundle params;
    private final AppMeasurement outer;

    EventUploadTask(AppMeasurement measurementManager, String origin, String name, Context context, Bundle params) {
        measurementManager.super();
        this.outer = measurementManager;
        this.origin = origin;
        this.name = name;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void runTask() {
        try {
            String validOrigin = null, validName = null;
            String validTag = null;
            // If the pair is rejected, origin, name and tag all stay null in the parcel.
            if (AppMeasurement.shouldCollectLocally(this.origin, this.name)) {
                validOrigin = this.origin;
                validName = this.name;
                validTag = this.outer.tag;
            }
            AppMeasurement.loadRemoteDynamiteFlag(this.context);
            // Remote mode applies when the flag allows it or the pair was accepted; the flag is
            // loaded just before so this read sees its current value.
            boolean remotelyActivated = (AppMeasurement.remoteDynamiteAllowed) || (validOrigin != null);
            this.outer.service = this.outer.loadDynamiteService(this.context, remotelyActivated);
            // Without a service the task only logs and stops, and no parcel is sent.
            if (this.outer.service == null) {
                Log.w(this.outer.tag, "Failed to connect to measurement client.");
                return;
            }

            int remoteVersion = AppMeasurement.getRemoteVersion(this.context);
            int localVersion = AppMeasurement.getLocalVersion(this.context);
            long vd = 33025L; // 0x8101
            boolean storageJustCreated; int minAppVersion;
            // Example: remote 5 and local 3 give 5 and true; in the other branch, remote 0 and
            // local 3 give 3 and false.
            if (remotelyActivated) {
                minAppVersion = Math.max(remoteVersion, localVersion);
                storageJustCreated = localVersion < remoteVersion;
            } else {
                storageJustCreated = (remoteVersion) > 0;
                minAppVersion = (remoteVersion) > 0 ? remoteVersion : localVersion;
            }

            MeasurementEventParcel eventParcel = new MeasurementEventParcel(vd, minAppVersion, storageJustCreated, validTag, validOrigin, validName, params);
            this.outer.service.setConditionalUserProperty(ObjectWrapperHelper.wrap(this.context), eventParcel, this.startTimeMillis);
        } catch (Exception e) {
            this.outer.handleError(e, true, false);
        }
    }
}
