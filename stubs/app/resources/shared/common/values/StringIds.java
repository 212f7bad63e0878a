/* Stand-in for Play services' common string ids: the app's own strings. */
package app.resources.shared.common.values;

import com.belnodex.vpn.proxys.R;

public final class StringIds {
    public static final int actionLabel = R.string.common_open_on_phone;
    public static final int notificationLabel = R.string.common_google_play_services_notification_ticker;
}
