/* Stand-in for the push SDK's outcome controller base: its collaborators are not kept; the hooks are abstract. */
package com.onesignal;

import com.onesignal.o0OO00o.OooO00o_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class o000O000 {
    o000O000(o0O000o0 db, o00OOO0O prefs, o0O0ooO timeKeeper, o00OO0OO sessionListener, OooO00o_2 outcomeCallback) {
    }

    abstract boolean OoooOO0();

    abstract void OooOooO();

    abstract void Oooo00O(String id);

    abstract void OoooO();

    public abstract void OoooOOo(o000O00 outcome);

    abstract void OoooOoo(o000O00 eventParam, JSONObject jsonBody);

    abstract void Ooooo00(o000O00 outcome, JSONObject response);

    public abstract void OooO00o();

    public abstract void OoooO0O();

    abstract void o00O0O(JSONArray outcomes) throws JSONException;
}
