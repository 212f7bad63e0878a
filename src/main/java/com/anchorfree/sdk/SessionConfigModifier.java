package com.anchorfree.sdk;

import android.content.Context;

/**
 * Package-private, so only classes in com.anchorfree.sdk can implement it.
 */
interface SessionConfigModifier {

    /**
     * Applies additional SessionConfig settings
     *
     * @param context      - context
     * @param baseConfig   - base config
     * @return changed SessionConfig
     */
    SessionConfig configure(Context context, SessionConfig baseConfig);
}
