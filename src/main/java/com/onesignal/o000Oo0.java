package com.onesignal;

import com.onesignal.o0OO00o.OooO00o_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every override here has an empty body, so the parent's code runs only through methods this class
 * does not override.
 */
class o000Oo0 extends o000O000 {
    o000Oo0(
            o0O000o0 db,
            o00OOO0O prefs,
            o0O0ooO timeKeeper,
            o00OO0OO sessionListener,
            OooO00o_2 outcomeCallback) {
        super(db, prefs, timeKeeper, sessionListener, outcomeCallback);
    }

    @Override
    boolean OoooOO0() {
        // Always false in this subclass, whatever the constructor arguments were.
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
    public void OoooOOo(o000O00 outcome) {

    }

    @Override
    void OoooOoo(o000O00 eventParam, JSONObject jsonBody) {

    }

    @Override
    void Ooooo00(o000O00 outcome, JSONObject response) {

    }

    @Override
    public void OooO00o() {

    }

    @Override
    public void OoooO0O() {

    }

    @Override
    void o00O0O(JSONArray outcomes) throws JSONException {

    }
}
