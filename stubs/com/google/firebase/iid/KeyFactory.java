/* Stand-in for Firebase IID's key store: an RSA key pair per key, kept Base64-encoded in the appid preferences. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

final class KeyFactory {
    private static final String PREFS = "com.google.android.gms.appid";

    /** The stored identity for this key; a new one is made and stored when there is none. */
    Identity loadIdentity(Context context, String key) throws CorruptDataException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String publicKey = prefs.getString(TokenStore.buildScopedKey(key, "|P|"), null);
        String privateKey = prefs.getString(TokenStore.buildScopedKey(key, "|K|"), null);
        if (publicKey == null || privateKey == null) {
            return createIdentity(context, key);
        }
        try {
            java.security.KeyFactory rsa = java.security.KeyFactory.getInstance("RSA");
            return new Identity(new KeyPair(
                    rsa.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.URL_SAFE | Base64.NO_WRAP))),
                    rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.URL_SAFE | Base64.NO_WRAP)))));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new CorruptDataException("Invalid key stored", e);
        }
    }

    Identity createIdentity(Context context, String key) {
        KeyPair keyPair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
        context.getSharedPreferences(PREFS, 0).edit()
                .putString(TokenStore.buildScopedKey(key, "|P|"), Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP))
                .putString(TokenStore.buildScopedKey(key, "|K|"), Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP))
                .commit();
        return new Identity(keyPair);
    }

    static void clearIdentities(Context context) {
        // Nothing to do: the only caller, TokenStore.clearAll, clears the whole appid preferences file right after.
    }
}
