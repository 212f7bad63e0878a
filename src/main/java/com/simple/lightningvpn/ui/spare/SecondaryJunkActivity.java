/*
 * Shows one fixed layout when launched and does nothing more: it has no fields, handles no input
 * and returns no result.
 */
package com.simple.lightningvpn.ui.spare;

import android.app.Activity;
import android.os.Bundle;

import com.belnodex.vpn.proxys.R;

public class SecondaryJunkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junk_com_simple_lightningvpn_ui_zhdegab26_activity_qoqatb1);
	}
}
