package com.anchorfree.vpnsdk.vpnservice;

import app.util.task.TaggedLogger;
import app.vpn.core.exceptions.PermissionDeniedException;
import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Asks the user for VPN consent (VpnService.prepare) on behalf of the service, which cannot show
 * the system dialog itself. The task returned by start completes when consent is given, fails with
 * PermissionDeniedException when it is refused, and is cancelled with the start token or by close.
 */
public class StartVPNServiceShadowActivity extends Activity {

    private static final TaggedLogger logger = TaggedLogger.forTag("StartVPNServiceShadowActivity");
    private static final int REQUEST_VPN_PERMISSION = 1;

    private static final Object lock = new Object();
    @Nullable
    private static TaskCompletionSource<Void> pendingPermission;
    @Nullable
    private static StartVPNServiceShadowActivity current;

    /**
     * With consent already given the task is complete at once and no activity is shown.
     */
    public static Task<Void> start(Context context, CancellationToken cancellationToken) {
        if (VpnService.prepare(context) == null) {
            return Task.forResult(null);
        }
        TaskCompletionSource<Void> permission = new TaskCompletionSource<>();
        synchronized (lock) {
            // A request still waiting is replaced, so it can no longer be answered.
            if (pendingPermission != null) {
                pendingPermission.trySetCancelled();
            }
            pendingPermission = permission;
        }
        if (cancellationToken != null) {
            cancellationToken.register(() -> {
                permission.trySetCancelled();
                synchronized (lock) {
                    if (pendingPermission == permission) {
                        close(context);
                    }
                }
            });
        }
        Intent intent = new Intent(context, StartVPNServiceShadowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return permission.getTask();
    }

    /**
     * Finishes the consent activity if it is shown; a request still waiting is cancelled.
     */
    public static void close(Context context) {
        StartVPNServiceShadowActivity activity;
        synchronized (lock) {
            activity = current;
            if (pendingPermission != null) {
                pendingPermission.trySetCancelled();
                pendingPermission = null;
            }
        }
        if (activity != null) {
            activity.runOnUiThread(activity::finish);
        }
    }

    private static void deliver(boolean granted) {
        TaskCompletionSource<Void> permission;
        synchronized (lock) {
            permission = pendingPermission;
            pendingPermission = null;
        }
        if (permission == null) {
            return;
        }
        if (granted) {
            permission.trySetResult(null);
        } else {
            permission.trySetError(new PermissionDeniedException("User did not grant VPN permission"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (lock) {
            current = this;
        }
        // Recreated after a configuration change: the system dialog is already on its way.
        if (savedInstanceState != null) {
            return;
        }
        Intent prepare = VpnService.prepare(this);
        if (prepare == null) {
            deliver(true);
            finish();
            return;
        }
        try {
            startActivityForResult(prepare, REQUEST_VPN_PERMISSION);
        } catch (Throwable e) {
            logger.warnError(e);
            deliver(false);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN_PERMISSION) {
            deliver(resultCode == RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (lock) {
            if (current == this) {
                current = null;
            }
        }
        super.onDestroy();
    }
}
