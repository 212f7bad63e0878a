/* Stand-in for the SDK's postback callback: a postback URL sent or failed. */
package com.applovin.sdk;

public interface AppLovinPostbackListener {

    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
