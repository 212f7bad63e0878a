/* Stand-in for Play services' DynamiteModule: no module can be had here, so loading throws its LoadingException. */
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteModule {

    /** LoadingException */
    public static class OooO00o_2 extends Exception {
        public OooO00o_2(String message) {
            super(message);
        }
    }

    /** VersionPolicy: picks local (-1), remote (1) or none (0) from the versions the loader reports. */
    public interface OooO0O0_2 {
        SelectionResult OooO00o(Context context, String moduleId, ModuleVersions versions) throws OooO00o_2;
    }

    /** A version policy preferring the remote module: remote if it has one, else local. */
    public static final OooO0O0_2 OooO0o0 = (context, moduleId, versions) -> {
        SelectionResult choice = new SelectionResult();
        choice.OooO0O0 = versions.OooO00o(context, moduleId, true);
        if (choice.OooO0O0 != 0) {
            choice.OooO0OO = 1;
        } else {
            choice.OooO00o = versions.OooO0O0(context, moduleId);
            choice.OooO0OO = choice.OooO00o != 0 ? -1 : 0;
        }
        return choice;
    };

    /** A version policy preferring the local module. */
    public static final OooO0O0_2 OooO0OO_4 = new PreferLocalPolicy();

    private DynamiteModule() {
    }

    /** Remote version of the module: none here. */
    public static int OooO00o(Context context, String moduleId) {
        return 0;
    }

    /** Local version of the module: none here. */
    public static int OooO0OO(Context context, String moduleId) {
        return 0;
    }

    /** load */
    public static DynamiteModule OooO0o0(Context context, OooO0O0_2 policy, String moduleId) throws OooO00o_2 {
        throw new OooO00o_2("No acceptable module " + moduleId + " found: Play services is not available.");
    }

    /** instantiate */
    public IBinder OooO0Oo(String className) throws OooO00o_2 {
        throw new OooO00o_2("Failed to instantiate module class: " + className);
    }
}
