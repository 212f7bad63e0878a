/*
 * Sends one BaseRequest through the SDK's HttpClient and, when a failure qualifies, re-dispatches
 * itself on the task queue after a delay until the request's remaining-attempt count reaches zero.
 * The count lives on the request, so each rerun of run() sees the decremented value and, on the
 * last retry, possibly the backup URL as endpoint. Success zeroes the count before calling the
 * subclass onSuccess; every other outcome ends in onFailure, after resetting one of two optional
 * setting keys when retries were used up. Retries use the BACKGROUND queue unless OooOOOO sets
 * another.
 */
package com.applovin.impl.sdk.task;

import android.text.TextUtils;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.network.BaseRequest;
import com.applovin.impl.sdk.network.HttpClient;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Retrying request task. The caller's callbacks are wrapped so that failures can be retried before
 * the abstract onSuccess/onFailure run.
 */
public abstract class RepeatRequestTask<T> extends BaseTask implements HttpClient.ResponseCallback<T> {

    /**
     * Created once in the constructor and passed to every execute call, so all attempts share the
     * same instance.
     */
    protected HttpClient.ResponseInfo responseInfo;

    /**
     * Mutated across attempts: its remaining attempts, its endpoint and, when empty, its method
     * are set by this class.
     */
    private final BaseRequest<T> OooO0oo;
    /**
     * Wrapper handed to HttpClient; it decides whether to retry before the abstract callbacks run.
     */
    private final HttpClient.ResponseCallback<T> OooO_3;

    /**
     * Queue used when a retry re-dispatches this task.
     */
    private TaskQueue.QueueType OooOO0 = TaskQueue.QueueType.BACKGROUND;

    /**
     * Reset to its default when the last retry is scheduled, and on final failure unless the
     * endpoint already equals the backup URL.
     */
    private SettingKeys<String> OooOO0O_2 = null;
    /**
     * Reset to its default on final failure when the endpoint already equals the backup URL.
     */
    private SettingKeys<String> OooOO0o = null;

    public RepeatRequestTask(BaseRequest<T> request, CoreSdk sdk) {
        this(request, sdk, false);
    }

    public RepeatRequestTask(BaseRequest<T> request, CoreSdk sdk, boolean isSdkLogger) {
        super("TaskRepeatRequest", sdk, isSdkLogger);

        if (request == null) {
            throw new IllegalArgumentException("No request specified");
        }

        this.OooO0oo = request;
        this.responseInfo = new HttpClient.ResponseInfo();

        this.OooO_3 = new HttpClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response,int statusCode) {
                // Success. No more retries needed.
                request.setRemainingAttempts(0);
                RepeatRequestTask.this.onSuccess(response,statusCode);
            }

            @Override
            public void onFailure(int errorCode,String reason,T response) {

                // No retry without connectivity; otherwise retry outside 2xx-4xx, on 429, or when the request retries on any error
                if (errorCode != -1009) {
                    if (errorCode < 200 || errorCode >= 500 || errorCode == 429 || request.isRetryOnFailure()) {
                        String backupUrl = request.getFallbackUrl();
                        if (request.getRemainingAttempts() > 0) {
                            boolean isSwitchedToBackup = false;

                            logInfo("Unable to send request due to server failure (code " + errorCode + "). "
                                    + request.getRemainingAttempts()
                                    + " attempts left, retrying in " + TimeUnit.MILLISECONDS.toSeconds(request.getRetryDelayMillis()) + " seconds...");

                            int nextAttemptsLeft = request.getRemainingAttempts() - 1;
                            request.setRemainingAttempts(nextAttemptsLeft);

                            // Example: with 1 attempt left the count drops to 0, the fallback
                            // setting is reset and, if the backup URL is valid and at least four
                            // characters long, it becomes the endpoint for this final retry.
                            if (nextAttemptsLeft == 0) {
                                OooOo00(OooOO0O_2);

                                if (StringUtils.isValidString(backupUrl) && backupUrl.length() >= 4) {
                                    logInfo("Switching to backup endpoint " + backupUrl);
                                    request.setEndpoint(backupUrl);
                                    isSwitchedToBackup = true;
                                }
                            }

                            // No delay when setting NO_DELAY_ON_BACKUP_SWITCH is on and the backup was just chosen.
                            // With isExponentialBackoff(), the delay is 2^getAttemptCount() seconds (3 gives 8000 ms).
                            // Otherwise it is getRetryDelayMillis() milliseconds.
                            long delayMillis =
                                    sdk.getStoredSettingValue(SettingKeys.NO_DELAY_ON_BACKUP_SWITCH) && isSwitchedToBackup ?
                                            0 :
                                            request.isExponentialBackoff() ?
                                                    TimeUnit.SECONDS.toMillis((long) Math.pow(2d, request.getAttemptCount())) :
                                                    request.getRetryDelayMillis();
                            // Rerunning this same task re-executes the same request object, now
                            // carrying the decremented count.
                            sdk.getTaskQueue().dispatch(RepeatRequestTask.this, OooOO0, delayMillis);
                            return;
                        } else {
                            // Reached when a failure qualifies but no attempts remain; which key
                            // is reset depends on whether the backup URL was the last endpoint
                            // used.
                            if (backupUrl != null && backupUrl.equals(request.getEndpoint())) {
                                OooOo00(OooOO0o);
                            } else {
                                OooOo00(OooOO0O_2);
                            }
                        }
                    }
                }
                // Also reached directly for -1009 and for codes that do not qualify for a retry.
                RepeatRequestTask.this.onFailure(errorCode,reason,response);
            }
        };
    }

    // Restores the setting to its default value and saves the settings
    private <ST> void OooOo00(SettingKeys<ST> setting) {
        // A null key, as when no setter was called, leaves the settings untouched.
        if (setting != null) {
            com.applovin.impl.sdk.setting.SettingsManager sManager = getSdk().getSettingsManager();
            sManager.setValue(setting, setting.getDefaultValue());
            sManager.save();
        }
    }

    @Override
    public abstract void onSuccess(T response,int statusCode);

    @Override
    public abstract void onFailure(int errorCode,String reason,T response);

    public void setFallbackSetting(SettingKeys<String> setting) {
        this.OooOO0O_2 = setting;
    }

    public void OooOOOO(TaskQueue.QueueType queue) {
        this.OooOO0 = queue;
    }

    public void setBackupSetting(SettingKeys<String> setting) {
        this.OooOO0o = setting;
    }

    @Override
    public void run() {
        HttpClient httpClient = getSdk().getHttpClient();

        int errorCode;

        // Neither initialized nor initializing: the task fails with -22 without sending anything.
        if (!(getSdk().isInitialized() || getSdk().isInitializing())) {
            com.applovin.impl.sdk.SessionLogger.logErrorMessage("AppLovinSdk", "AppLovin SDK is disabled");
            errorCode = -22;
        }else if (StringUtils.isValidString(OooO0oo.getEndpoint()) && OooO0oo.getEndpoint().length() >= 4) {

            String method = OooO0oo.getMethod();
            if(TextUtils.isEmpty(method)){
                // Default to POST if there is request payload
                if(OooO0oo.getBody() != null){
                    method = "POST";
                }else{
                    method = "GET";
                }
                OooO0oo.setMethod(method);
            }

            // Results arrive through OooO_3, so retry handling applies only to attempts that reach
            // the HTTP client.
            httpClient.execute(OooO0oo, responseInfo, OooO_3);
            return;
        }else{
            // Endpoints that are empty, invalid or shorter than four characters fail with -900.
            logWarning("Task has an invalid or null request endpoint.");
            errorCode = -900;
        }

        // Called directly, so the -22 and -900 paths skip the retry logic.
        onFailure(errorCode, null, null);
    }
}
