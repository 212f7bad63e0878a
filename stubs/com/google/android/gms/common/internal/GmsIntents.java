/* Stand-in for Play services' GmsIntents: intents that send the user to fix Play services. */
package com.google.android.gms.common.internal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class GmsIntents {
    private GmsIntents() {
    }

    /** createSettingsIntent: the app's system details screen. */
    public static Intent OooO00o(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    /** createPlayStoreIntent: the package's store page, with the referrer when given. */
    public static Intent OooO0O0(String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(referrer)) {
            uri.appendQueryParameter("pcampaignid", referrer);
        }
        intent.setData(uri.build());
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    /** createAndroidWearUpdateIntent */
    public static Intent OooO0OO() {
        Intent intent = new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION");
        intent.setPackage("com.google.android.wearable.app");
        return intent;
    }
}
