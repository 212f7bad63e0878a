/*
 * Applies the hooks of the TncManager service picked by hostIndex around each call: a listener
 * notice, a URL rewrite, error and response reports, then one more attempt if the first failed.
 */
package app.tnc.manager;

import sdk.ad.component.lib.net.tnc.TncManager;
import sdk.ad.component.lib.transport.http.Interceptor;
import sdk.ad.component.lib.transport.http.Request2;
import sdk.ad.component.lib.transport.http.Response;

import java.io.IOException;

public class ProbeInterceptor implements Interceptor {
  /**
   * Stays 0 until setHostIndex is called, and selects the TncManager service that every hook in
   * intercept uses.
   */
  private int hostIndex;

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request2 request = chain.request();
    Response response = null;

    if (TncManager.getInstance().getService(hostIndex).getRequestListener() != null) {
      TncManager.getInstance().getService(hostIndex).getRequestListener().onRequest();
    }

    // Rewrite the URL if the service maps it to another host
    String url = request.url().toString();
    String turl = TncManager.getInstance().getService(hostIndex).mapUrl(url);
    // A new request is built only when mapUrl returned a different string, so unmapped URLs keep
    // the original request.
    if (!url.equals(turl)) {
      Request2.Builder builder = request.newBuilder();
      builder.url(turl);
      request = builder.build();
    }
    try {
      response = chain.proceed(request);
    } catch (Exception e) {
      // The exception is swallowed here, which leaves response null so the retry below runs.
      TncManager.getInstance().getService(hostIndex).onRequestError(request, e);
    }

    // Runs even after a failure, so the service may receive a null response.
    TncManager.getInstance().getService(hostIndex).onResponse(request, response);
    // Retry once when the first attempt failed
    if (response == null) {
      // This second attempt has no catch, so an exception from it propagates to the caller.
      response = chain.proceed(request);
    }
    return response;
  }

  public void setHostIndex(int index) {
    hostIndex = index;
  }
}
