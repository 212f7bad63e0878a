/*
 * Factory contract that builds a request queue from an Android context and client info.
 */
package app.client;

import android.content.Context;

import com.anchorfree.partner.api.ClientInfo;

public interface RequestQueueFactory {
    RequestQueue create(Context context, ClientInfo clientInfo);
}
