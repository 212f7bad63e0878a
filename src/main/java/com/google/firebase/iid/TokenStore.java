/*
 * Keeps instance ID state for an app in two places. Identities are cached in memory per key and
 * loaded or created through KeyFactory. Token entries and a topic operation queue live in the
 * com.google.android.gms.appid shared preferences, with tokens keyed prefix|T|sender|scope and
 * stored as StoredToken encodings. At construction, a marker file in the no-backup directory is
 * checked against the preferences to detect restored data and wipe it. Every public method is
 * synchronized on the store, so reads and writes do not interleave.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;

final class TokenStore {
    private final Context context;
    private final KeyFactory keyFactory;
    /**
     * In-memory cache of identities by key; getIdentity fills it lazily and only clearAll empties
     * it.
     */
    private final Map<String, Identity> entries;
    private final SharedPreferences preferences;

    public TokenStore(Context context) {
        this(context, new KeyFactory());
    }

    private TokenStore(Context context, KeyFactory keyFactory) {
        this.entries = new android.util.ArrayMap<>();
        this.context = context;
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.keyFactory = keyFactory;
        // The marker lives in the no-backup directory, so a backup restore brings back the
        // preferences without it. A newly created marker next to non-empty preferences is read as
        // a restore, and identities, tokens and instance state are all cleared. On a fresh install
        // the preferences are empty, so nothing is cleared.
        File noBackupDir = context.getNoBackupFilesDir();
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile() && !isPrefsEmpty()) {
                    Log.i("FirebaseInstanceId", "App restored, clearing state");
                    clearAll();
                    FirebaseInstanceId.getInstance().clearState();
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    String message = String.valueOf(e.getMessage());
                    Log.d("FirebaseInstanceId", message.length() != 0 ? "Error creating file in no backup dir: ".concat(message) : new String("Error creating file in no backup dir: "));
                }
            }
        }
    }

    /**
     * Returns the cached identity, or loads it through KeyFactory once and caches it. If the
     * stored data is corrupt, the global instance state is reset and a newly created identity is
     * cached in its place.
     */
    public final synchronized Identity getIdentity(String key) {
        Identity identity;
        identity = this.entries.get(key);
        if (identity == null) {
            try {
                identity = this.keyFactory.loadIdentity(this.context, key);
            } catch (CorruptDataException e) {
                Log.w("FirebaseInstanceId", "Stored data is corrupt, generating new identity");
                FirebaseInstanceId.getInstance().clearState();
                identity = this.keyFactory.createIdentity(this.context, key);
            }
            this.entries.put(key, identity);
        }
        return identity;
    }

    public final synchronized void saveToken(String prefix, String sender, String scope, String token, String version) {
        // The current time is stored with the token, and nothing is written if encoding returns
        // null. commit writes synchronously, so the token is on disk when the method returns.
        String encoded = StoredToken.encode(token, version, System.currentTimeMillis());
        if (encoded != null) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(buildTokenKey(prefix, sender, scope), encoded);
            editor.commit();
        }
    }

    public final synchronized StoredToken getToken(String prefix, String sender, String scope) {
        // A missing key passes null to StoredToken.decode.
        return StoredToken.decode(this.preferences.getString(buildTokenKey(prefix, sender, scope), null));
    }

    public final synchronized String getTopicQueue() {
        // An empty string means no topic operations are queued.
        return this.preferences.getString("topic_operation_queue", "");
    }

    public final synchronized void setTopicQueue(String queue) {
        // apply writes asynchronously, unlike the commits used for tokens.
        this.preferences.edit().putString("topic_operation_queue", queue).apply();
    }

    /**
     * Clears the cache, the identities held through KeyFactory and every preference key, including
     * tokens and the topic queue.
     */
    public final synchronized void clearAll() {
        this.entries.clear();
        KeyFactory.clearIdentities(this.context);
        this.preferences.edit().clear().commit();
    }

    public final synchronized void removeTokens(String prefix) {
        String prefixText = String.valueOf(prefix);
        // The separator is part of the match: prefix "a" removes "a|T|123|*" but not "ab|T|123|*".
        // Scoped "|S|" entries are left in place.
        String keyPrefix = prefixText.length() != 0 ? prefixText.concat("|T|") : new String("|T|");
        SharedPreferences.Editor editor = this.preferences.edit();
        for (String key : this.preferences.getAll().keySet()) {
            if (key.startsWith(keyPrefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    private final synchronized boolean isPrefsEmpty() {
        return this.preferences.getAll().isEmpty();
    }

    /**
     * The extra 4 in the capacity covers "|T|" and "|". For example, prefix "p", sender "123" and
     * scope "*" give "p|T|123|*".
     */
    private static String buildTokenKey(String prefix, String sender, String scope) {
        return new StringBuilder(String.valueOf(prefix).length() + 4 + String.valueOf(sender).length() + String.valueOf(scope).length()).append(prefix).append("|T|").append(sender).append("|").append(scope).toString();
    }

    /**
     * Uses "|S|" so that removeTokens, which matches prefix|T|, leaves these keys alone. For
     * example, prefix "p" and name "id" give "p|S|id".
     */
    static String buildScopedKey(String prefix, String name) {
        return new StringBuilder(String.valueOf(prefix).length() + 3 + String.valueOf(name).length()).append(prefix).append("|S|").append(name).toString();
    }
}
