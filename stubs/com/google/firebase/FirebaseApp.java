/* Stand-in for FirebaseApp: the app context and the options holding the Firebase app id. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /** FirebaseOptions */
    public static final class Options {
        private final String applicationId;

        public Options(String applicationId) {
            this.applicationId = applicationId;
        }

        /** getApplicationId */
        public String OooO0O0() {
            return applicationId;
        }
    }

    private final Context context;
    private final Options options;

    public FirebaseApp(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    /** getApplicationContext */
    public Context OooO0oO() {
        return context;
    }

    /** getOptions */
    public Options OooOO0() {
        return options;
    }
}
