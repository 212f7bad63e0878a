/*
 * Shows every ad unit passed to initialize as a row in a single-section list. Each row has the
 * unit's display name as its title and its ID and format as a two-line subtitle. initialize builds
 * the row view models and an adapter over them, and onCreate attaches that adapter to the list
 * view, so initialize has to run before onCreate for rows to appear. Clicking a row opens the ad
 * unit detail screen and hands it the matching ad unit and the SDK.
 */
package com.applovin.impl.mediation.debugger.ui.adunits;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.adunit.AdUnitInfo;
import com.applovin.impl.mediation.debugger.ui.CommunicatorActivity;
import com.applovin.impl.mediation.debugger.ui.list.ListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.ListItemViewModel;
import com.applovin.impl.mediation.debugger.ui.list.ListPosition;
import com.applovin.impl.mediation.debugger.ui.list.SectionListItem;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List all ad units.
 */
public class AdUnitListActivity
    extends CommunicatorActivity
{
    /**
     * Kept in the same order as listItems, so a clicked row's offset indexes straight into this
     * list.
     */
    private List<AdUnitInfo> adUnits;
    private ListAdapter adapter;
    private ListView listView;
    private List<ListItemViewModel> listItems;

    /**
     * Builds exactly one detail row per ad unit, in input order; an empty list gives an empty
     * result.
     */
    private List<ListItemViewModel> buildListItems(List<AdUnitInfo> adUnits) {
        List<ListItemViewModel> listItems = new ArrayList<>(adUnits.size());
        for (AdUnitInfo adUnit : adUnits)
        {
            // The subtitle joins a gray label and a black value for the ID, a newline, then the
            // same pair for the format, giving two lines.
            SpannableStringBuilder combined = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString("ID\t\t\t\t\t\t", Color.GRAY));
            combined.append(StringUtils.createListItemDetailSpannedString(adUnit.getId(), Color.BLACK));
            combined.append(new SpannedString("\n"));
            combined.append(StringUtils.createListItemDetailSubSpannedString("FORMAT  ", Color.GRAY));
            combined.append(StringUtils.createListItemDetailSpannedString(adUnit.getFormatLabel(), Color.BLACK));
            ListItemViewModel.Builder item = ListItemViewModel.builder(ListItemViewModel.ItemType.DETAIL);
            item.setTitle(StringUtils.createSpannedString(adUnit.getDisplayName(), Color.BLACK, 18, 1));
            item.setSubtitle(new SpannedString(combined));
            item.setDefaultRightIcon(this);
            item.setEnabled(true);
            listItems.add(item.build());
        }
        return listItems;
    }

    public void initialize(final List<AdUnitInfo> adUnits,
                           final CoreSdk sdk) {
        this.adUnits = adUnits;
        // Row models are built once here, while the row count below reads the ad unit list's size
        // each time it is asked.
        this.listItems = buildListItems(adUnits);
        (this.adapter = new ListAdapter(this) {
            @Override
            protected int getSectionCount() {
                return 1;
            }

            @Override
            protected List<ListItemViewModel> getSectionItems(int sectionIndex) {
                return listItems;
            }

            @Override
            protected int getItemCountInSection(int sectionIndex) {
                // Counting ad units instead of listItems gives the same number, because
                // buildListItems makes one row per ad unit.
                return adUnits.size();
            }

            @Override
            protected ListItemViewModel getSectionHeader(int sectionIndex) {
                // The only section gets a header with empty text.
                return new SectionListItem("");
            }
        }).setOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ListPosition listPosition,
                                    final ListItemViewModel item) {
                // Open the detail screen for the clicked ad unit
                startActivity(MaxDebuggerAdUnitDetailActivity.class,
                              sdk.getDataManager(), new ActivityCallback<MaxDebuggerAdUnitDetailActivity>() {
                    @Override
                    public void onReady(final MaxDebuggerAdUnitDetailActivity adUnitDetailActivity) {
                        // The offset within the only section equals the ad unit's index, because
                        // the rows were built in list order.
                        adUnitDetailActivity.initialize(adUnits.get(listPosition.getOffset()), null, sdk);
                    }
                });
            }
        });
        // Refreshes any list view already bound to this adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("Ad Units");
        setContentView(R.layout.applovin_debugger_list_activity_view);
        listView = findViewById(R.id.recycler_view);
        // Attaches the adapter built in initialize; if initialize has not run yet, the field is
        // still null here.
        listView.setAdapter(adapter);
    }
}
