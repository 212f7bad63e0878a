/* Stand-in for Play services' common drawable ids: the app's own placeholder resources. */
package app.resources.shared.common.values;

import com.belnodex.vpn.proxys.R;

public final class IconIds {
    public static final int actionIcon = R.drawable.common_full_open_on_phone;
}
