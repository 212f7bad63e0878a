/* Stand-in for the SDK's postback: keeps only its URL. */
package com.applovin.impl.sdk;

import java.util.Map;

/** One postback: the URL to send; the headers it is given are not kept, as nothing reads them. */
public class Postback {

    private final String url;

    public Postback(String url, Map<String, String> headers) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
