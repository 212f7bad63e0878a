/*
 * A no-op variant of the in-app message controller: it hands its dependencies unchanged to the
 * parent constructor and overrides a set of the parent's methods with empty bodies, so calls
 * through this type, including dismissal and outcome handling, have no effect.
 */
package com.onesignal;

import com.onesignal.language.LanguageContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OSInAppMessageDummyController extends OSInAppMessageController {
    OSInAppMessageDummyController(
            OneSignalDbHelper db,
            OSTaskController taskController,
            OSLogger logger,
            OSSharedPreferences sharedPreferences,
            LanguageContext languageContext) {
        super(db, taskController, logger, sharedPreferences, languageContext);
    }

    @Override
    boolean isInAppMessageShowing() {
        // Hard-coded false, so callers that check display state through this controller never see
        // a message as showing.
        return false;
    }

    @Override
    void OooOooO() {

    }

    @Override
    void Oooo00O(String id) {

    }

    @Override
    void OoooO() {

    }

    @Override
    public void messageWasDismissed(OSInAppMessageInternal message) {

    }

    @Override
    void OoooOoo(OSInAppMessageInternal message, JSONObject jsonBody) {

    }

    @Override
    void Ooooo00(OSInAppMessageInternal message, JSONObject response) {

    }

    @Override
    public void OooO00o() {

    }

    @Override
    public void OoooO0O() {

    }

    /**
     * JSONException is declared to match the overridden signature, but the empty body never throws
     * it.
     */
    @Override
    void o00O0O(JSONArray outcomes) throws JSONException {

    }
}
