/*
 * Holder grouping a Fireshield config, include and exclude rule lists and a token; the constructor
 * keeps the lists as passed, without copying.
 */
package com.anchorfree.sdk;

import com.anchorfree.sdk.fireshield.FireshieldConfig;
import com.anchorfree.sdk.rules.Rule;

import java.util.List;

class FireshieldSettings {

    final FireshieldConfig config;
    final List<Rule> include;
    final List<Rule> exclude;
    final String token;

    FireshieldSettings(FireshieldConfig config, List<Rule> include, List<Rule> exclude, String token) {
        this.config = config;
        this.include = include;
        this.exclude = exclude;
        this.token = token;
    }
}
