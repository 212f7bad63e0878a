package com.applovin.impl.mediation.debugger.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.OooO0oO.OooO00o$OooO0Oo;
import com.applovin.impl.mediation.debugger.ui.OooO00o.OooO;
import com.applovin.impl.mediation.debugger.ui.OooO00o.OooO0OO_2;
import com.applovin.impl.mediation.debugger.ui.OooO00o.OooO0o_2;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list for one ad unit: INFO, then BIDDERS, then WATERFALL. When a network is selected,
 * only that network's rows are shown, and only in the section its OooO0o0() flag picks.
 */
public class DebuggerListAdapter
    extends OooO0o_2
{
    private final OooO00o$OooO0Oo.OooO00o_2 debuggerData;
    private final OooO00o$OooO0Oo.OooO0O0_2 selectedNetwork;

    private final List<OooO0OO_2> infoItems;
    private final List<OooO0OO_2> bidderItems;
    private final List<OooO0OO_2> waterfallItems;

    public DebuggerListAdapter(final OooO00o$OooO0Oo.OooO00o_2 adUnitInfo, final OooO00o$OooO0Oo.OooO0O0_2 selectedNetwork, final Context context)
    {
        super( context );

        debuggerData = adUnitInfo;
        this.selectedNetwork = selectedNetwork;

        // The lists are built once, here; later changes to the source data are not reflected in
        // the adapter.
        infoItems = createInfoItems();
        bidderItems = createBidderItems();
        waterfallItems = createWaterfallItems();

        notifyDataSetChanged();
    }

    private List<OooO0OO_2> createInfoItems()
    {
        // The capacity of 2 is only a hint; a third item is added when a network is selected.
        final List<OooO0OO_2> result = new ArrayList<>( 2 );
        result.add( createIdItem() );
        result.add( createAdFormatItem() );

        if ( selectedNetwork != null )
        {
            result.add( createSelectedNetworkItem() );
        }

        return result;
    }

    private List<OooO0OO_2> createWaterfallItems()
    {
        // A selected network whose OooO0o0() is true appears only under bidders, so the waterfall
        // stays empty. createBidderItems is the mirror case.
        if ( selectedNetwork != null && selectedNetwork.OooO0o0() )
        {
            return new ArrayList<>();
        }

        final List<OooO00o$OooO0Oo.OooO0O0_2> networks = debuggerData.OooO0o().OooO0OO();
        final List<OooO0OO_2> result = new ArrayList<>( networks.size() );
        for ( final OooO00o$OooO0Oo.OooO0O0_2 info : networks )
        {
            // Networks are matched by equals on OooO0O0(), so selectedNetwork.OooO0O0() must not
            // be null.
            if ( selectedNetwork != null && !selectedNetwork.OooO0O0().equals( info.OooO0O0() ) )
            {
                continue;
            }

            // If a network is selected, have the network itself be disabled
            result.add( new NetworkItem( info, null, selectedNetwork != null ? false : true ) );

            // Each network's line-item rows follow its own row directly, so list order mirrors the
            // source network order.
            for ( OooO00o$OooO0Oo.OooO0o_2 lineItem : info.OooO0o() )
            {
                final OooO0OO_2.OooO0O0_2 itemBuilder = OooO0OO_2.OooOOo0();
                itemBuilder.OooO0Oo( lineItem.OooO00o() );
                itemBuilder.OooO( lineItem.OooO0O0() );
                itemBuilder.OooOO0( true );

                result.add( itemBuilder.OooO0o() );
            }
        }

        return result;
    }

    private List<OooO0OO_2> createBidderItems()
    {
        if ( selectedNetwork != null && !selectedNetwork.OooO0o0() )
        {
            return new ArrayList<>();
        }

        final List<OooO00o$OooO0Oo.OooO0O0_2> networks = debuggerData.OooO0o().OooO00o();
        final List<OooO0OO_2> result = new ArrayList<>( networks.size() );
        for ( final OooO00o$OooO0Oo.OooO0O0_2 info : networks )
        {
            if ( selectedNetwork != null && !selectedNetwork.OooO0O0().equals( info.OooO0O0() ) )
            {
                continue;
            }

            // A null OooO0Oo() becomes "", which NetworkItem then turns into no detail text at
            // all.
            final String line = info.OooO0Oo() != null ? info.OooO0Oo().OooO00o() : "";
            result.add( new NetworkItem( info, line, selectedNetwork != null ? false : true ) );
        }

        return result;
    }

    private OooO0OO_2 createIdItem()
    {
        final OooO0OO_2.OooO0O0_2 idItemBuilder = OooO0OO_2.OooOOo0();
            idItemBuilder.OooO0Oo( "ID" );
            idItemBuilder.OooO( debuggerData.OooO0O0() );

        return idItemBuilder.OooO0o();
    }

    private OooO0OO_2 createAdFormatItem()
    {
        final OooO0OO_2.OooO0O0_2 adFormatItemBuilder = OooO0OO_2.OooOOo0();
            adFormatItemBuilder.OooO0Oo( "Ad Format" );
            adFormatItemBuilder.OooO( debuggerData.OooO0Oo() );

        return adFormatItemBuilder.OooO0o();
    }

    private OooO0OO_2 createSelectedNetworkItem()
    {
        final OooO0OO_2.OooO0O0_2 selectedNetworkNameBuilder = OooO0OO_2.OooOOo0();
            selectedNetworkNameBuilder.OooO0Oo( "Selected Network" );
            selectedNetworkNameBuilder.OooO( selectedNetwork.OooO0OO() );

        return selectedNetworkNameBuilder.OooO0o();
    }

    @Override
    protected int OooO00o(final int section)
    {
        final List<OooO0OO_2> sectionItems;
        // Any index other than INFO or BIDDERS falls through to the waterfall list, including
        // out-of-range ones.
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
    protected int OooO0Oo()
    {
        // COUNT is a sentinel whose ordinal (3) equals the number of real sections, so new
        // sections must be declared before it.
        return SectionType.COUNT.ordinal();
    }

    @Override
    protected List<OooO0OO_2> OooO0o(final int section)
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
    protected OooO0OO_2 OooO0o0(final int section)
    {
        // Header labels follow the same INFO, BIDDERS, WATERFALL order as the item lists above.
        if ( section == SectionType.INFO.ordinal() )
        {
            return new OooO( "INFO" );
        }
        else if ( section == SectionType.BIDDERS.ordinal() )
        {
            return new OooO( "BIDDERS" );
        }
        else
        {
            return new OooO( "WATERFALL" );
        }
    }

    public String getDebuggerTitle()
    {
        return debuggerData.OooO0OO();
    }

    enum SectionType
    {
        INFO,
        BIDDERS,
        WATERFALL,
        COUNT
    }

    public class NetworkItem
        extends com.applovin.impl.mediation.debugger.ui.b.a$OooO0o
    {
        private final OooO00o$OooO0Oo.OooO0O0_2 network;

        NetworkItem(final OooO00o$OooO0Oo.OooO0O0_2 networkInfo, final String line, final boolean enabled)
        {
            super( networkInfo.OooO00o(), DebuggerListAdapter.this.OooO0Oo );

            network = networkInfo;

            OooO0OO_4 = StringUtils.createSpannedString( networkInfo.OooO0OO(), -16777216, 18, Typeface.BOLD );
            OooO0Oo = !TextUtils.isEmpty( line ) ? new SpannedString( line ) : null;
            // Every network row is disabled when a network is selected, because that network is
            // already the one being shown.
            OooO0O0 = enabled;
        }

        @Override
        public boolean OooO0O0()
        {
            return OooO0O0;
        }

        @Override
        public int OooO0OO()
        {
            return Color.DKGRAY;
        }

        public OooO00o$OooO0Oo.OooO0O0_2 getNetwork()
        {
            return network;
        }
    }
}
