/*
 * Static Android helpers. One finds the current process name by matching its pid against the
 * activity manager's process list. One checks whether a uid maps to this app's package. One uses
 * the process name to decide whether this is the process named by the vpn_process_name string
 * resource.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.List;

public class ProcessUtils {

    /**
     * Return the name of the current process on a best-effort basis.
     */
    public static String getProcessName(Context context) {
        final int pid = android.os.Process.myPid();
        final ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        if (manager != null) {
            final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        // Falls through to an empty string when the service, the process list or a pid match is
        // missing.
        return "";

    }

    /**
     * Return whether specified package uid belongs to current app.
     */
    public static boolean isUidOwnedByApp(Context context, int uid) {
        final PackageManager pm = context.getPackageManager();
        // Several packages can share a uid, so each returned name is compared; a null array yields
        // false.
        String packages[] = pm.getPackagesForUid(uid);
        if (packages != null) {
            String thisApp = context.getPackageName();
            for (String app : packages) {
                if (app.equals(thisApp)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns whether current process is the VPN process according to the resource string.
     */
    public static boolean isVpnProcess(Context context) {
        String currentProcessName = getProcessName(context);
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource is absent, and getString(0) then throws
        // Resources.NotFoundException.
        String vpnProcessName = resources.getString(resources.getIdentifier("vpn_process_name",
                "string", context.getPackageName()));

        // Accepts either a suffix or a full name: with package com.example and resource ":vpn",
        // process com.example:vpn matches the first test.
        return (context.getPackageName() + vpnProcessName).equals(currentProcessName)
                || vpnProcessName.equals(currentProcessName);
    }


}
