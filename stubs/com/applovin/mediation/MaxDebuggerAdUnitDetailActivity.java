/* Stand-in for the debugger's ad-unit detail screen: lists one ad unit's info, bidders and waterfall. */
package com.applovin.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.adunit.AdUnitInfo;
import com.applovin.impl.mediation.debugger.adunit.WaterfallEntry;
import com.applovin.impl.mediation.debugger.ui.DebuggerListAdapter;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.sdk.R;

public class MaxDebuggerAdUnitDetailActivity extends Activity {

    private ListView listView;
    private DebuggerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediation_debugger);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    /** Called once the activity exists; shows the ad unit, limited to {@code network} when it is not null. */
    public void initialize(AdUnitInfo adUnit, WaterfallEntry network, CoreSdk sdk) {
        adapter = new DebuggerListAdapter(adUnit, network, this);
        setTitle(adapter.getDebuggerTitle());
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }
}
