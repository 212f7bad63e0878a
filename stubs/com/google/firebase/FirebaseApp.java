/* Stand-in for FirebaseApp: the app context and the options holding the Firebase app id. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /** FirebaseOptions */
    public static final class Options {
        private final String applicationId;

        /**
         * Takes only the app id, unlike Firebase's FirebaseOptions, which also holds the API key
         * and project id.
         */
        public Options(String applicationId) {
            this.applicationId = applicationId;
        }

        public String getApplicationId() {
            return applicationId;
        }
    }

    private final Context context;
    private final Options options;

    public FirebaseApp(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Options getOptions() {
        return options;
    }
}
