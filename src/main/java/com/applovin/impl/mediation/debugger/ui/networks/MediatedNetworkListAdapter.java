/*
 * Builds the debugger detail screen for one mediated network as five titled sections of list rows,
 * all derived from a MediatedNetworkInfo. The constructor builds a tap hint first and then fills
 * one row list per section; the base ListAdapter reads them back through the section count, item
 * and header callbacks. Each check row follows one pattern: a passing check gets an OK icon, no
 * subtitle and is disabled, while a failing one gets an error icon, the tap hint and stays
 * tappable with its description stored as the identifier. Only the integration rows can be rebuilt
 * after construction.
 */
package com.applovin.impl.mediation.debugger.ui.networks;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.applovin.impl.mediation.debugger.ui.list.ListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.ListItemViewModel;
import com.applovin.impl.mediation.debugger.ui.list.SectionListItem;
import com.applovin.impl.mediation.debugger.network.CleartextTrafficCheck;
import com.applovin.impl.mediation.debugger.network.DependencyCheck;
import com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo;
import com.applovin.impl.mediation.debugger.network.PermissionCheck;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.ColorUtils;
import com.applovin.mediation.adapter.MaxAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediatedNetworkListAdapter
        extends ListAdapter
{
    /**
     * Set once in the constructor; every row builder reads it, so it must be assigned before any
     * create call runs.
     */
    private final MediatedNetworkInfo network;

    /**
     * Subtitle shown on failing check rows; it is empty text unless the network's integration is
     * invalid, so failing rows only show the hint in that case.
     */
    private SpannedString tapHint;

    /**
     * Not final because refreshItems replaces it; the other four lists are fixed after
     * construction.
     */
    private List<ListItemViewModel> integrations;
    private final List<ListItemViewModel> permissions;
    private final List<ListItemViewModel> configuration;
    private final List<ListItemViewModel> dependencies;
    private final List<ListItemViewModel> testAds;

    MediatedNetworkListAdapter(final MediatedNetworkInfo network, final Context context)
    {
        super(context);

        this.network = network;

        // The hint has to exist before the row lists below are built, since the permission,
        // cleartext and dependency rows copy it into their subtitles.
        if ( network.getIntegrationStatus() == MediatedNetworkInfo.IntegrationStatus.INVALID_INTEGRATION )
        {
            SpannableString string = new SpannableString( "Tap for more information" );
            // Twelve density-independent pixels, applied across the whole string so the hint
            // renders smaller than the row title.
            final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan( 12, true /* dip */ );
            string.setSpan( sizeSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

            tapHint = new SpannedString( string );
        }
        else
        {
            tapHint = new SpannedString( "" );
        }

        // Field-to-builder pairing as coded: the configuration section gets the cleartext row, the
        // dependencies section gets the dependency-check rows, and the test ads section gets the
        // region and test-mode rows.
        integrations = createIntegrationItems();
        permissions = createPermissionItems( network.getPermissions() );
        configuration = createCleartextItems( network.getCleartextTrafficCheck() );
        dependencies = createConfigurationItems( network.getDependencies() );
        testAds = createDependencyItems();

        notifyDataSetChanged();
    }

    public MediatedNetworkInfo getNetwork()
    {
        return network;
    }

    /**
     * Rebuilds only the SDK, adapter and initialization rows so a changed initialization status
     * shows up; the other sections keep the lists made in the constructor.
     */
    public void refreshItems()
    {
        integrations = createIntegrationItems();
    }

    private int getStatusIconRes(final boolean enabled)
    {
        return enabled ? com.applovin.sdk.DebuggerDrawables.statusOk : com.applovin.sdk.DebuggerDrawables.statusError;
    }

    private int getStatusColor(final boolean enabled)
    {
        return ColorUtils.getColor( enabled ? com.applovin.sdk.DebuggerColors.statusOk : com.applovin.sdk.DebuggerColors.statusError, context );
    }

    /**
     * Always enabled so the row can be tapped; the status message is kept as the identifier, and
     * the default right icon appears only for the READY state.
     */
    private ListItemViewModel createNetworkStatusItem(final MediatedNetworkInfo.MediatedNetworkState status)
    {
        final ListItemViewModel.Builder builder = ListItemViewModel.rightDetailBuilder();

        if ( status == MediatedNetworkInfo.MediatedNetworkState.READY )
        {
            builder.setDefaultRightIcon( context );
        }

        builder.setTitle( "Test Mode" );
        builder.setSubtitle( status.getDisplayName() );
        builder.setSecondaryTextColor( status.getTextColor() );
        builder.setIdentifier( status.getMessage() );
        builder.setEnabled( true );

        return builder.build();
    }

    /**
     * An empty permission list yields an empty section. Example: a granted permission becomes a
     * right-detail row with the OK icon and is disabled, while a denied one becomes a detail row
     * with the error icon, the tap hint, and is enabled.
     */
    private List<ListItemViewModel> createPermissionItems(final List<PermissionCheck> permissions)
    {
        final List<ListItemViewModel> items = new ArrayList<>( permissions.size() );
        if ( permissions.size() > 0 )
        {
            for ( final PermissionCheck permission : permissions )
            {
                final boolean enabled = permission.isGranted();
                final ListItemViewModel.ItemType type = enabled ? ListItemViewModel.ItemType.RIGHT_DETAIL : ListItemViewModel.ItemType.DETAIL;
                final ListItemViewModel.Builder builder = ListItemViewModel.builder( type );

                builder.setTitle( permission.getPermissionName() );
                builder.setSubtitle( enabled ? null : tapHint );
                builder.setIdentifier( permission.getDescription() );
                builder.setRightIconResource( getStatusIconRes( enabled ) );
                builder.setRightIconColor( getStatusColor( enabled ) );
                builder.setEnabled( !enabled );

                items.add( builder.build() );
            }
        }

        return items;
    }

    /**
     * Produces zero or one row: nothing when the check reports no settings, otherwise a single row
     * whose icon and tappability follow isAllowed.
     */
    private List<ListItemViewModel> createCleartextItems(final CleartextTrafficCheck cleartextStatus)
    {
        final List<ListItemViewModel> items = new ArrayList<>( 1 );
        if ( cleartextStatus.hasSettings() )
        {
            final boolean enabled = cleartextStatus.isAllowed();
            final ListItemViewModel.ItemType type = enabled ? ListItemViewModel.ItemType.RIGHT_DETAIL : ListItemViewModel.ItemType.DETAIL;
            final ListItemViewModel.Builder builder = ListItemViewModel.builder( type );

            builder.setTitle( "Cleartext Traffic" );
            builder.setSubtitle( enabled ? null : tapHint );
            builder.setIdentifier( cleartextStatus.getMessage() );
            builder.setRightIconResource( getStatusIconRes( enabled ) );
            builder.setRightIconColor( getStatusColor( enabled ) );
            builder.setEnabled( !enabled );

            items.add( builder.build() );
        }

        return items;
    }

    /**
     * Same pass/fail row pattern as the permission rows, keyed on whether each dependency exists.
     */
    private List<ListItemViewModel> createConfigurationItems(final List<DependencyCheck> checks)
    {
        final List<ListItemViewModel> items = new ArrayList<>( checks.size() );
        if ( checks.size() > 0 )
        {
            for ( final DependencyCheck existenceCheck : checks )
            {
                final boolean enabled = existenceCheck.doesExist();
                final ListItemViewModel.ItemType type = enabled ? ListItemViewModel.ItemType.RIGHT_DETAIL : ListItemViewModel.ItemType.DETAIL;
                final ListItemViewModel.Builder builder = ListItemViewModel.builder( type );

                builder.setTitle( existenceCheck.getName() );
                builder.setSubtitle( enabled ? null : tapHint );
                builder.setIdentifier( existenceCheck.getDescription() );
                builder.setRightIconResource( getStatusIconRes( enabled ) );
                builder.setRightIconColor( getStatusColor( enabled ) );
                builder.setEnabled( !enabled );

                items.add( builder.build() );
            }
        }

        return items;
    }

    /**
     * Lists the required regions joined with a comma and space as the subtitle; it sets no
     * identifier or enabled flag.
     */
    private ListItemViewModel createRegionItem(final List<String> regions)
    {
        final ListItemViewModel.Builder builder = ListItemViewModel.rightDetailBuilder();

        builder.setTitle( "Region/VPN Required" );
        builder.setSubtitle( CollectionUtils.implode( regions, ", ", regions.size() ) );

        return builder.build();
    }

    private ListItemViewModel createAdapterItem()
    {
        final ListItemViewModel.Builder builder = ListItemViewModel.rightDetailBuilder();

        builder.setTitle( "Adapter" );
        builder.setSubtitle( network.getAdapterVersion() );

        // A status icon is shown only when no version string is present, so a reported version
        // hides the icon; with no version, the found flag chooses between the OK and error icon.
        if ( TextUtils.isEmpty( network.getAdapterVersion() ) )
        {
            builder.setRightIconResource( getStatusIconRes( network.isAdapterFound() ) );
            builder.setRightIconColor( getStatusColor( network.isAdapterFound() ) );
        }

        return builder.build();
    }

    private ListItemViewModel createSdkItem()
    {
        final ListItemViewModel.Builder builder = ListItemViewModel.rightDetailBuilder();

        builder.setTitle( "SDK" );
        builder.setSubtitle( network.getSdkVersion() );

        // Mirrors the adapter row: the icon appears only without a version string and reflects
        // whether the SDK was found.
        if ( TextUtils.isEmpty( network.getSdkVersion() ) )
        {
            builder.setRightIconResource( getStatusIconRes( network.isSdkFound() ) );
            builder.setRightIconColor( getStatusColor( network.isSdkFound() ) );
        }

        return builder.build();
    }

    /**
     * Row order here fixes the on-screen order: SDK, then adapter, then initialization.
     */
    private List<ListItemViewModel> createIntegrationItems()
    {
        final List<ListItemViewModel> items = new ArrayList<>( 3 );

        items.add( createSdkItem() );
        items.add( createAdapterItem() );
        items.add( createInitializationItem() );

        return items;
    }

    /**
     * Three codes count as initialized: success, unknown and does-not-apply. Failure and
     * initializing get their own text; any other code, including one not defined here, reads as
     * waiting.
     */
    private String getInitializationStatusText(final int initializationStatus)
    {
        if ( MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS.getCode() == initializationStatus ||
                MaxAdapter.InitializationStatus.INITIALIZED_UNKNOWN.getCode() == initializationStatus
                || MaxAdapter.InitializationStatus.DOES_NOT_APPLY.getCode() == initializationStatus )
        {
            return "Initialized";
        }
        else if ( MaxAdapter.InitializationStatus.INITIALIZED_FAILURE.getCode() == initializationStatus )
        {
            return "Failure";
        }
        else if ( MaxAdapter.InitializationStatus.INITIALIZING.getCode() == initializationStatus )
        {
            return "Initializing...";
        }
        else
        {
            return "Waiting to Initialize...";
        }
    }

    private ListItemViewModel createInitializationItem()
    {
        final boolean enabled;

        final ListItemViewModel.Builder builder;
        // When the settings say an Activity context is required, this row replaces the status row,
        // always shows the error icon, and is left tappable so its message can be opened;
        // otherwise the plain status row is not tappable.
        if ( network.getSdk().getSettings().requiresActivityContext() )
        {
            final String entry = "Please ensure that you are initializing the AppLovin MAX SDK with an Activity Context.";
            final boolean iconEnabled = false;

            builder = ListItemViewModel.rightDetailBuilder();
            builder.setTitle( "Initialize with Activity Context" );
            builder.setIdentifier( entry );
            builder.setRightIconResource( getStatusIconRes( iconEnabled ) );
            builder.setRightIconColor( getStatusColor( iconEnabled ) );

            enabled = true;
        }
        else
        {
            builder = ListItemViewModel.rightDetailBuilder();
            builder.setTitle( "Initialization Status" );
            builder.setSubtitle( getInitializationStatusText( network.getInitializationStatus() ) );

            enabled = false;
        }
        builder.setEnabled( enabled );

        return builder.build();
    }

    /**
     * Returns an empty list when test mode is not supported. Otherwise a region row comes first
     * when regions are given, then the test-mode row, so the section holds one or two rows.
     */
    private List<ListItemViewModel> createDependencyItems()
    {
        final List<ListItemViewModel> items = new ArrayList<>( 2 );

        if ( network.getTestModeState() != MediatedNetworkInfo.MediatedNetworkState.NOT_SUPPORTED )
        {
            if ( network.getRequiredRegions() != null )
            {
                items.add( createRegionItem( network.getRequiredRegions() ) );
            }

            items.add( createNetworkStatusItem( network.getTestModeState() ) );
        }

        return items;
    }

    @Override
    protected int getItemCountInSection(int section)
    {
        return getSectionItems( section ).size();
    }

    @Override
    protected int getSectionCount()
    {
        // The sentinel's ordinal is the number of real sections, here five.
        return Section.COUNT.ordinal();
    }

    @Override
    protected List<ListItemViewModel> getSectionItems(int section)
    {
        // Any index that matches none of the first four sections falls through to the test ads
        // list.
        if ( section == Section.INTEGRATIONS.ordinal() ) return integrations;
        else if ( section == Section.PERMISSIONS.ordinal() ) return permissions;
        else if ( section == Section.CONFIGURATION.ordinal() ) return configuration;
        else if ( section == Section.DEPENDENCIES.ordinal() ) return dependencies;
        else return testAds; // Section.TEST_ADS.ordinal()
    }

    @Override
    protected ListItemViewModel getSectionHeader(int section)
    {
        // Headers use the same ordinal checks as getSectionItems, so the two methods must stay in
        // step when sections change.
        if ( section == Section.INTEGRATIONS.ordinal() ) return new SectionListItem( "INTEGRATIONS" );
        else if ( section == Section.PERMISSIONS.ordinal() ) return new SectionListItem( "PERMISSIONS" );
        else if ( section == Section.CONFIGURATION.ordinal() ) return new SectionListItem( "CONFIGURATION" );
        else if ( section == Section.DEPENDENCIES.ordinal() ) return new SectionListItem( "DEPENDENCIES" );
        else return new SectionListItem( "TEST ADS" ); // Section.TEST_ADS.ordinal()
    }

    @Override
    public String toString()
    {
        return "MediatedNetworkListAdapter{}";
    }

    /**
     * Declaration order is display order, and COUNT must stay last because its ordinal is the
     * section count. A new section added before COUNT also needs its own branch in getSectionItems
     * and getSectionHeader, or it will show the test ads rows and header.
     */
    public enum Section
    {
        INTEGRATIONS,
        PERMISSIONS,
        CONFIGURATION,
        DEPENDENCIES,
        TEST_ADS,

        COUNT,
    }
}
