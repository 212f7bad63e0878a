package com.anchorfree.partner.celpher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Digests of the certificates that signed this app, as read from the package manager, sent with
 * every login so the backend can recognise the app. Both lists are empty when the certificates
 * cannot be read.
 */
public class PartnerCelpher {

    private final Context context;

    public PartnerCelpher(Context context) {
        this.context = context;
    }

    /**
     * One SHA-256 hex digest per signing certificate, taken over the device id followed by the
     * certificate, so each value is bound to this device.
     */
    @NonNull
    public List<String> getAppSignatures(@NonNull String deviceId) {
        List<String> result = new ArrayList<>();
        for (Signature signature : readSignatures()) {
            MessageDigest digest = sha256();
            digest.update(deviceId.getBytes(StandardCharsets.UTF_8));
            digest.update(signature.toByteArray());
            result.add(toHex(digest.digest()));
        }
        return result;
    }

    /**
     * One SHA-256 hex digest per signing certificate.
     */
    @NonNull
    public List<String> getSignatures() {
        List<String> result = new ArrayList<>();
        for (Signature signature : readSignatures()) {
            result.add(toHex(sha256().digest(signature.toByteArray())));
        }
        return result;
    }

    @SuppressLint("PackageManagerGetSignatures")
    @NonNull
    private List<Signature> readSignatures() {
        List<Signature> result = new ArrayList<>();
        Signature[] signatures = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo != null) {
                    signatures = signingInfo.getApkContentsSigners();
                }
            } else {
                //noinspection deprecation
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                //noinspection deprecation
                signatures = info.signatures;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            signatures = null;
        }
        if (signatures != null) {
            for (Signature signature : signatures) {
                if (signature != null) {
                    result.add(signature);
                }
            }
        }
        return result;
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }
}
