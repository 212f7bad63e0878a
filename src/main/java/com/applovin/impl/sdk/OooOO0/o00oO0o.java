package com.applovin.impl.sdk.OooOO0;

import android.text.TextUtils;

import com.applovin.impl.sdk.OooOo0;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Retrying request task. The caller's callbacks are wrapped so that failures can be retried before
 * the abstract OooO0O0/OooO0OO run.
 */
public abstract class o00oO0o<T> extends OooO00o_2 implements com.applovin.impl.sdk.network.OooO0O0_2.OooO0OO_2<T> {

    protected com.applovin.impl.sdk.network.OooO0O0_2.OooO00o_2 OooOOO0_2;

    private final com.applovin.impl.sdk.network.OooO0OO_2<T> OooO0oo;
    private final com.applovin.impl.sdk.network.OooO0O0_2.OooO0OO_2<T> OooO_3;

    private o0OoOo0.OooO0O0_2 OooOO0 = o0OoOo0.OooO0O0_2.BACKGROUND;

    private com.applovin.impl.sdk.OooO0Oo.OooO0O0_2<String> OooOO0O_2 = null;
    private com.applovin.impl.sdk.OooO0Oo.OooO0O0_2<String> OooOO0o = null;

    public o00oO0o(com.applovin.impl.sdk.network.OooO0OO_2<T> request, OooOo0 sdk) {
        this(request, sdk, false);
    }

    public o00oO0o(com.applovin.impl.sdk.network.OooO0OO_2<T> request, OooOo0 sdk, boolean isSdkLogger) {
        super("TaskRepeatRequest", sdk, isSdkLogger);

        // A null request is rejected here, so the callbacks below never test for it.
        if (request == null) {
            throw new IllegalArgumentException("No request specified");
        }

        this.OooO0oo = request;
        this.OooOOO0_2 = new com.applovin.impl.sdk.network.OooO0O0_2.OooO00o_2();

        this.OooO_3 = new com.applovin.impl.sdk.network.OooO0O0_2.OooO0OO_2<T>() {
            @Override
            public void OooO0O0(T response,int statusCode) {
                // Success. No more retries needed.
                request.OooO0OO(0);
                o00oO0o.this.OooO0O0(response,statusCode);
            }

            @Override
            public void OooO0OO(int errorCode,String reason,T response) {

                // No retry without connectivity; otherwise retry outside 2xx-4xx, on 429, or when the request retries on any error
                if (errorCode != -1009) {
                    if (errorCode < 200 || errorCode >= 500 || errorCode == 429 || request.OooOOo0()) {
                        String backupUrl = request.OooOO0();
                        // The counter is decremented before rescheduling, so a value of N allows N
                        // retries.
                        if (request.OooOO0o() > 0) {
                            boolean isSwitchedToBackup = false;

                            o00oO0o.this.OooO0oO("Unable to send request due to server failure (code " + errorCode + "). "
                                    + request.OooOO0o()
                                    + " attempts left, retrying in " + TimeUnit.MILLISECONDS.toSeconds(request.OooOOOO()) + " seconds...");

                            int nextAttemptsLeft = request.OooOO0o() - 1;
                            request.OooO0OO(nextAttemptsLeft);

                            // The switch happens only on the last retry, so that retry goes to the
                            // backup URL. The backup must be a valid string of at least 4
                            // characters.
                            if (nextAttemptsLeft == 0) {
                                o00oO0o.this.OooOo00(o00oO0o.this.OooOO0O_2);

                                if (StringUtils.isValidString(backupUrl) && backupUrl.length() >= 4) {
                                    o00oO0o.this.OooO0o("Switching to backup endpoint " + backupUrl);
                                    request.OooO0Oo(backupUrl);
                                    isSwitchedToBackup = true;
                                }
                            }

                            // No delay when setting o000ooo0 is on and the backup was just chosen.
                            // With OooOOOo(), the delay is 2^OooOOO0() seconds (3 gives 8000 ms).
                            // Otherwise it is OooOOOO() milliseconds.
                            long delayMillis =
                                    sdk.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o000ooo0) && isSwitchedToBackup ?
                                            0 :
                                            request.OooOOOo() ?
                                                    TimeUnit.SECONDS.toMillis((long) Math.pow(2d, request.OooOOO0())) :
                                                    request.OooOOOO();
                            // Reschedules this same task on the chosen queue, which defaults to
                            // BACKGROUND. The return keeps the failure callback from firing.
                            sdk.OooOOo0().OooO0oo(o00oO0o.this, o00oO0o.this.OooOO0, delayMillis);
                            return;
                        } else {
                            // No attempts left. If the request already points at the backup URL,
                            // the OooOO0o setting is restored; otherwise OooOO0O_2 is.
                            if (backupUrl != null && backupUrl.equals(request.OooO0O0())) {
                                o00oO0o.this.OooOo00(o00oO0o.this.OooOO0o);
                            } else {
                                o00oO0o.this.OooOo00(o00oO0o.this.OooOO0O_2);
                            }
                        }
                    }
                }
                // Reached for -1009, for codes that don't retry, and once attempts are used up.
                o00oO0o.this.OooO0OO(errorCode,reason,response);
            }
        };
    }

    // Restores the setting to its default value and saves the settings
    private <ST> void OooOo00(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2<ST> setting) {
        // Settings that were never set are ignored.
        if (setting != null) {
            com.applovin.impl.sdk.OooO0Oo.OooO0OO_2 sManager = OooO0oo().OooO();
            sManager.OooO0o0(setting, setting.OooO0Oo());
            sManager.OooO0Oo();
        }
    }

    @Override
    public abstract void OooO0O0(T response,int statusCode);

    @Override
    public abstract void OooO0OO(int errorCode,String reason,T response);

    public void OooOOO(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2<String> setting) {
        this.OooOO0O_2 = setting;
    }

    public void OooOOOO(o0OoOo0.OooO0O0_2 queue) {
        this.OooOO0 = queue;
    }

    public void OooOOo(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2<String> setting) {
        this.OooOO0o = setting;
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.network.OooO0O0_2 httpClient = OooO0oo().OooOOOo();

        int errorCode;

        // Fails with -22 without touching the network.
        if (!(OooO0oo().o0ooOO0() || OooO0oo().o0ooOoO())) {
            com.applovin.impl.sdk.o00O0O.OooOOOo("AppLovinSdk", "AppLovin SDK is disabled");
            errorCode = -22;
        }else if (StringUtils.isValidString(OooO0oo.OooO0O0()) && OooO0oo.OooO0O0().length() >= 4) {

            String method = OooO0oo.OooO0o0();
            if(TextUtils.isEmpty(method)){
                // Default to POST if there is request payload
                if(OooO0oo.OooO() != null){
                    method = "POST";
                }else{
                    method = "GET";
                }
                // Writes the chosen method back so retries reuse it.
                OooO0oo.OooO0o(method);
            }

            // The result arrives later through OooO_3, not from this method.
            httpClient.OooO0oO(OooO0oo, OooOOO0_2, OooO_3);
            return;
        }else{
            // The endpoint must be a valid string of at least 4 characters.
            OooO("Task has an invalid or null request endpoint.");
            errorCode = -900;
        }

        // Early failures are reported synchronously, with null reason and response.
        OooO0OO(errorCode, null, null);
    }
}
