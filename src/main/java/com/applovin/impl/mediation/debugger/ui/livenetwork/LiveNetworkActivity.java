/*
 * Shows the mediated networks in a one-section list and lets the user mark one as the live network
 * in the SDK's test mode manager, or clear the current choice. initialize must run before
 * onCreate, because onCreate attaches whatever adapter listAdapter holds at that moment. The same
 * call must also precede any message, because onMessageReceived reads networks and listAdapter.
 * Rows are rebuilt from the stored networks on each "network_sdk_version_updated" message. Each
 * row works out its colors when drawn by comparing its network name with the current live network.
 */
package com.applovin.impl.mediation.debugger.ui.livenetwork;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.mediation.debugger.ui.CommunicatorActivity;
import com.applovin.impl.mediation.debugger.ui.list.ListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.ListItemViewModel;
import com.applovin.impl.mediation.debugger.ui.list.ListPosition;
import com.applovin.impl.mediation.debugger.ui.networks.NetworkListAdapter.NetworkListItem;
import com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class LiveNetworkActivity extends CommunicatorActivity
{
    /**
     * Kept after initialize so onMessageReceived can rebuild the rows from the same networks.
     */
    private List<MediatedNetworkInfo> networks;
    private CoreSdk sdk;

    private ListView listView;
    private ListAdapter listAdapter;
    private List<ListItemViewModel> listItems;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle("Select Live Network");

        setContentView(R.layout.activity_mediation_debugger);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(listAdapter);
    }

    public LiveNetworkActivity()
    {
        // Subscribes at construction so version-update messages reach onMessageReceived.
        communicatorTopics.add("network_sdk_version_updated");
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message)
    {
        // Replacing the listItems field is enough for the refresh, because the adapter's overrides
        // read that field on each call rather than holding their own copy.
        listItems = buildListItems(networks);
        listAdapter.refreshOnUiThread();
    }

    private List<ListItemViewModel> buildListItems(List<MediatedNetworkInfo> networks)
    {
        final List<ListItemViewModel> listItemViewModels = new ArrayList<>(networks.size());
        for (final MediatedNetworkInfo network : networks)
        {
            // Every row is this anonymous NetworkListItem subclass, which is why the click handler
            // can cast any tapped row back to NetworkListItem.
            ListItemViewModel networkListItem = new NetworkListItem(network, this)
            {
                @Override
                public int getSecondaryTextColor()
                {
                    // The null check comes before equals so that no live network means no
                    // highlight; a match returns the resource id R.color.live, otherwise 0.
                    if (sdk.getTestModeManager().getLiveNetwork() != null && sdk.getTestModeManager().getLiveNetwork().equals(network.getName()))
                    {
                        return R.color.live;
                    }

                    return 0;
                }

                @Override
                public int getRightIconColor()
                {
                    // The live row's icon turns blue; every other row keeps the color its parent
                    // class gives.
                    if (sdk.getTestModeManager().getLiveNetwork() != null && sdk.getTestModeManager().getLiveNetwork().equals(network.getName()))
                    {
                        return Color.BLUE;
                    }

                    return super.getRightIconColor();
                }

                @Override
                public String getIdentifier()
                {
                    // The identifier carries the alert text shown after selection: a display name
                    // of "X" yields "Please restart the app to show ads from the network: X."
                    return "Please restart the app to show ads from the network: " + network.getDisplayName() + ".";
                }
            };

            listItemViewModels.add(networkListItem);
        }

        return listItemViewModels;
    }

    public void initialize(final List<MediatedNetworkInfo> networks, final CoreSdk sdk)
    {
        this.sdk = sdk;
        this.networks = networks;
        listItems = buildListItems(networks);
        listAdapter = new ListAdapter(this)
        {
            @Override
            protected int getSectionCount()
            {
                // There is one section, so the section header and the listItems rows make up the
                // whole list.
                return 1;
            }

            @Override
            protected int getItemCountInSection(final int section)
            {
                return listItems.size();
            }

            @Override
            protected ListItemViewModel getSectionHeader(final int section)
            {
                ListItemViewModel header = new ListItemViewModel.Builder(ListItemViewModel.ItemType.SECTION_CENTERED)
                        .setTitle("Select a network to load ads using your MAX ad unit configuration. Once enabled, this functionality will reset on the next app session.")
                        .build();

                return header;
            }

            @Override
            protected List<ListItemViewModel> getSectionItems(final int section)
            {
                return listItems;
            }
        };

        listAdapter.setOnItemClickListener(new ListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(final ListPosition position, final ListItemViewModel item)
            {
                // A live network is already set: clear it; otherwise select the tapped one
                if (StringUtils.isValidString(sdk.getTestModeManager().getLiveNetwork()))
                {
                    // While any live network is set, a tap on any row clears it using the tapped
                    // row's name rather than switching networks, and no alert is shown.
                    sdk.getTestModeManager().clearLiveNetwork(((NetworkListItem) item).getNetworkInfo().getName());
                }
                else
                {
                    sdk.getTestModeManager().setLiveNetwork(((NetworkListItem) item).getNetworkInfo().getName());
                    Utils.showAlert("Restart Required", item.getIdentifier(), LiveNetworkActivity.this);
                }

                // The rows are not rebuilt here, since their colors are read live from the test
                // mode manager; notifying the adapter is enough to redraw them.
                listAdapter.notifyDataSetChanged();
            }
        });
        listAdapter.notifyDataSetChanged();
    }
}
