/* Stand-in for the push SDK's in-app message controller: its collaborators are not kept; the hooks are abstract. */
package com.onesignal;

import com.onesignal.language.LanguageContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class OSInAppMessageController {
    OSInAppMessageController(OneSignalDbHelper db, OSTaskController taskController, OSLogger logger, OSSharedPreferences sharedPreferences, LanguageContext languageContext) {
    }

    abstract boolean isInAppMessageShowing();

    abstract void OooOooO();

    abstract void Oooo00O(String id);

    abstract void OoooO();

    public abstract void messageWasDismissed(OSInAppMessageInternal message);

    abstract void OoooOoo(OSInAppMessageInternal message, JSONObject jsonBody);

    abstract void Ooooo00(OSInAppMessageInternal message, JSONObject response);

    public abstract void OooO00o();

    public abstract void OoooO0O();

    abstract void o00O0O(JSONArray outcomes) throws JSONException;
}
