/*
 * Shows the splash layout, signs in anonymously through the VPN client and, if that succeeds and a
 * network is available, opens MainActivity after about one second. onCreate calls
 * startAuthentication, which runs authenticate on the UI thread; its connect callback then calls
 * checkNetworkAndProceed. Each failure point (an exception while starting, a connect error or no
 * network) ends in an alert whose OK button dismisses it and calls onBackPressed, leaving the
 * splash screen.
 */
package com.belnodex.vpn.proxys.activity;

import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.model.User;
import com.belnodex.vpn.proxys.MainApplication;
import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.databinding.SplashScreenBinding;
import com.belnodex.vpn.proxys.utils.NetworkUtils;

public class SplashScreenActivity extends AppCompatActivity {

    private SplashScreenBinding binding;

    /**
     * Connects with anonymous auth; on success the network check decides whether to move on, on
     * error the SDK's error message is shown in a dialog.
     */
    private void authenticate() {
        AuthMethod authMethod = AuthMethod.anonymous();
        MainApplication.vpnClient.getSessionInfo()
                .connect(authMethod, new ValueCallback<User>() {
                    @Override
                    public void onSuccess(User result) {
                        checkNetworkAndProceed();
                    }

                    @Override
                    public void onError(ErrorWrapper error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);
                        builder.setTitle(getString(R.string.network_error));
                        builder.setMessage(error.getMessage());
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                onBackPressed();
                            }
                        });
                        builder.create().show();
                    }
                });
    }

    /**
     * Fixed-text dialog used when no network is detected; the other two dialogs show an exception
     * or SDK error message instead.
     */
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.network_error));
        builder.setMessage(getString(R.string.network_error_message));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onBackPressed();
            }
        });
        builder.create().show();
    }

    /**
     * onCreate runs on the UI thread, so runOnUiThread executes authenticate at once and any
     * exception it throws synchronously reaches this catch, which logs it and shows its message
     * through showErrorDialog.
     */
    private void startAuthentication() {
        try {
            runOnUiThread(() -> {
                authenticate();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SplashScreen", String.valueOf(e.getMessage()));

            runOnUiThread(() -> {
                showErrorDialog(e);
            });

        }
    }

    private void checkNetworkAndProceed() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The timer serves only as a delay: onFinish fires after about one second and onTick
            // does nothing.
            new CountDownTimer(1000, 2000) { // 1000 ms in total, ticks every 2000 ms
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    try {
                        // The splash is finished after MainActivity starts so back navigation does
                        // not return to it.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                    }
                }
            }.start();
        } else {
            // No connection: show the network error dialog instead of moving on to MainActivity.
            runOnUiThread(() -> {
                showNetworkErrorDialog();
            });
        }
    }

    private void showErrorDialog(Exception e) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.network_error));
        builder.setMessage(e.getMessage());
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onBackPressed();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        startAuthentication();

    }
}
