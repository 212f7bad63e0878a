/* Stand-in for the ad SDK's HTTP callback. */
package sdk.ad.component.lib.transport.http;

import java.io.IOException;

public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
