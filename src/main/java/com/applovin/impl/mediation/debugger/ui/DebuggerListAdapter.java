/*
 * Turns one ad unit's debugger data into a three-section list, optionally narrowed to a single
 * network. The constructor builds the INFO, BIDDERS and WATERFALL item lists once. The section
 * callbacks from ListAdapter only pick among those stored lists by section index, so later changes
 * to the ad unit object appear only in a new adapter. Network rows are NetworkItem instances that
 * keep the WaterfallEntry they show and are disabled whenever a network is selected.
 */
package com.applovin.impl.mediation.debugger.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.adunit.AdUnitInfo;
import com.applovin.impl.mediation.debugger.adunit.WaterfallEntry;
import com.applovin.impl.mediation.debugger.adunit.PlacementInfo;
import com.applovin.impl.mediation.debugger.ui.list.ListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.ListItemViewModel;
import com.applovin.impl.mediation.debugger.ui.list.SectionListItem;
import com.applovin.impl.mediation.debugger.ui.networks.NetworkListAdapter;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list for one ad unit: INFO, then BIDDERS, then WATERFALL. When a network is selected,
 * only that network's rows are shown, and only in the section its isBidding() flag picks.
 */
public class DebuggerListAdapter
    extends ListAdapter
{
    /**
     * Read during construction and by getDebuggerTitle.
     */
    private final AdUnitInfo debuggerData;
    /**
     * Null shows every network; non-null narrows both network sections to entries with the same
     * name and adds a Selected Network row to INFO.
     */
    private final WaterfallEntry selectedNetwork;

    private final List<ListItemViewModel> infoItems;
    private final List<ListItemViewModel> bidderItems;
    private final List<ListItemViewModel> waterfallItems;

    public DebuggerListAdapter(final AdUnitInfo adUnitInfo, final WaterfallEntry selectedNetwork, final Context context)
    {
        super( context );

        debuggerData = adUnitInfo;
        this.selectedNetwork = selectedNetwork;

        // Both fields above must be assigned first, because each create method reads them.
        infoItems = createInfoItems();
        bidderItems = createBidderItems();
        waterfallItems = createWaterfallItems();

        notifyDataSetChanged();
    }

    private List<ListItemViewModel> createInfoItems()
    {
        // Holds ID and Ad Format, plus Selected Network when one is chosen, so it ends with two or
        // three items.
        final List<ListItemViewModel> result = new ArrayList<>( 2 );
        result.add( createIdItem() );
        result.add( createAdFormatItem() );

        if ( selectedNetwork != null )
        {
            result.add( createSelectedNetworkItem() );
        }

        return result;
    }

    private List<ListItemViewModel> createWaterfallItems()
    {
        // A selected network whose isBidding() is true appears only under bidders, so the waterfall
        // stays empty. createBidderItems is the mirror case.
        if ( selectedNetwork != null && selectedNetwork.isBidding() )
        {
            return new ArrayList<>();
        }

        // Each network row is followed by one row per placement, with the placement id as title
        // and its price as subtitle; e.g. two networks with three and one placements give 2 + 3 +
        // 1 = 6 rows.
        final List<WaterfallEntry> networks = debuggerData.getDefaultWaterfall().getWaterfall();
        final List<ListItemViewModel> result = new ArrayList<>( networks.size() );
        for ( final WaterfallEntry info : networks )
        {
            // Networks are matched by equals on getName(), so selectedNetwork.getName() must not
            // be null.
            if ( selectedNetwork != null && !selectedNetwork.getName().equals( info.getName() ) )
            {
                continue;
            }

            // If a network is selected, have the network itself be disabled
            result.add( new NetworkItem( info, null, selectedNetwork != null ? false : true ) );

            for ( PlacementInfo lineItem : info.getPlacements() )
            {
                final ListItemViewModel.Builder itemBuilder = ListItemViewModel.rightDetailBuilder();
                itemBuilder.setTitle( lineItem.getId() );
                itemBuilder.setSubtitle( lineItem.getPrice() );
                // Placement rows stay enabled even when the network row above them is disabled.
                itemBuilder.setEnabled( true );

                result.add( itemBuilder.build() );
            }
        }

        return result;
    }

    private List<ListItemViewModel> createBidderItems()
    {
        if ( selectedNetwork != null && !selectedNetwork.isBidding() )
        {
            return new ArrayList<>();
        }

        // Each bidder gets a single row with its bidder placement id as detail, and no
        // per-placement rows as in the waterfall.
        final List<WaterfallEntry> networks = debuggerData.getDefaultWaterfall().getBidders();
        final List<ListItemViewModel> result = new ArrayList<>( networks.size() );
        for ( final WaterfallEntry info : networks )
        {
            if ( selectedNetwork != null && !selectedNetwork.getName().equals( info.getName() ) )
            {
                continue;
            }

            // A null getBidderPlacement() becomes "", which NetworkItem then turns into no detail text at
            // all.
            final String line = info.getBidderPlacement() != null ? info.getBidderPlacement().getId() : "";
            result.add( new NetworkItem( info, line, selectedNetwork != null ? false : true ) );
        }

        return result;
    }

    private ListItemViewModel createIdItem()
    {
        final ListItemViewModel.Builder idItemBuilder = ListItemViewModel.rightDetailBuilder();
            idItemBuilder.setTitle( "ID" );
            idItemBuilder.setSubtitle( debuggerData.getId() );

        return idItemBuilder.build();
    }

    private ListItemViewModel createAdFormatItem()
    {
        final ListItemViewModel.Builder adFormatItemBuilder = ListItemViewModel.rightDetailBuilder();
            adFormatItemBuilder.setTitle( "Ad Format" );
            adFormatItemBuilder.setSubtitle( debuggerData.getFormatLabel() );

        return adFormatItemBuilder.build();
    }

    private ListItemViewModel createSelectedNetworkItem()
    {
        final ListItemViewModel.Builder selectedNetworkNameBuilder = ListItemViewModel.rightDetailBuilder();
            selectedNetworkNameBuilder.setTitle( "Selected Network" );
            selectedNetworkNameBuilder.setSubtitle( selectedNetwork.getDisplayName() );

        return selectedNetworkNameBuilder.build();
    }

    /**
     * Any section index other than INFO or BIDDERS, even one out of range, falls through to the
     * waterfall list; getSectionItems and getSectionHeader use the same fallback.
     */
    @Override
    protected int getItemCountInSection(final int section)
    {
        final List<ListItemViewModel> sectionItems;
        if ( section == SectionType.INFO.ordinal() )
        {
            sectionItems = infoItems;
        }
        else if ( section == SectionType.BIDDERS.ordinal() )
        {
            sectionItems = bidderItems;
        }
        else
        {
            sectionItems = waterfallItems;
        }

        return sectionItems.size();
    }

    @Override
    protected int getSectionCount()
    {
        // COUNT is a trailing marker whose ordinal, 3, equals the number of real sections; a new
        // section placed before COUNT raises the count but still needs its own branch in the three
        // section methods, or it falls through to the waterfall.
        return SectionType.COUNT.ordinal();
    }

    @Override
    protected List<ListItemViewModel> getSectionItems(final int section)
    {
        if ( section == SectionType.INFO.ordinal() )
        {
            return infoItems;
        }
        else if ( section == SectionType.BIDDERS.ordinal() )
        {
            return bidderItems;
        }
        else
        {
            return waterfallItems;
        }
    }

    @Override
    protected ListItemViewModel getSectionHeader(final int section)
    {
        if ( section == SectionType.INFO.ordinal() )
        {
            // A new header object is built on every call rather than kept.
            return new SectionListItem( "INFO" );
        }
        else if ( section == SectionType.BIDDERS.ordinal() )
        {
            return new SectionListItem( "BIDDERS" );
        }
        else
        {
            return new SectionListItem( "WATERFALL" );
        }
    }

    /**
     * Returns the ad unit's display name rather than its id.
     */
    public String getDebuggerTitle()
    {
        return debuggerData.getDisplayName();
    }

    enum SectionType
    {
        INFO,
        BIDDERS,
        WATERFALL,
        COUNT
    }

    /**
     * Row for one network that keeps its WaterfallEntry so holders of the row can reach the
     * network through getNetwork.
     */
    public class NetworkItem
        extends NetworkListAdapter.NetworkListItem
    {
        private final WaterfallEntry network;

        NetworkItem(final WaterfallEntry networkInfo, final String line, final boolean enabled)
        {
            super( networkInfo.getNetworkInfo(), DebuggerListAdapter.this.context );

            network = networkInfo;

            // The title is the display name in bold black at size 18. The subtitle stays null when
            // line is null or empty, which is always so for waterfall rows since they pass null.
            title = StringUtils.createSpannedString( networkInfo.getDisplayName(), Color.BLACK, 18, Typeface.BOLD );
            subtitle = !TextUtils.isEmpty( line ) ? new SpannedString( line ) : null;
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled()
        {
            // Returns the flag given to the constructor: false for every network row while a
            // network is selected, true otherwise.
            return enabled;
        }

        @Override
        public int getSecondaryTextColor()
        {
            // The detail line under the network name is drawn in dark gray.
            return Color.DKGRAY;
        }

        public WaterfallEntry getNetwork()
        {
            return network;
        }
    }
}
