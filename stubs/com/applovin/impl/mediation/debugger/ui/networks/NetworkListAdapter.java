/* Stand-in for the debugger's network list: holds its row type, one row per mediated network. */
package com.applovin.impl.mediation.debugger.ui.networks;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo;
import com.applovin.impl.mediation.debugger.ui.list.ListItemViewModel;

public class NetworkListAdapter {

    /** A row titled with the network's display name; tapping leads to the network's details. */
    public static class NetworkListItem extends ListItemViewModel {

        private final MediatedNetworkInfo networkInfo;

        public NetworkListItem(MediatedNetworkInfo networkInfo, Context context) {
            super(ItemType.DETAIL);
            this.networkInfo = networkInfo;
            title = new SpannedString(networkInfo.getDisplayName());
            enabled = true;
        }

        public MediatedNetworkInfo getNetworkInfo() {
            return networkInfo;
        }
    }
}
