/*
 * Shows one layout: onCreate runs base Activity setup with the saved state, then inflates the
 * layout and stops.
 */
package com.simple.lightningvpn.ui.ezpzky24;

import android.app.Activity;
import android.os.Bundle;

import com.belnodex.vpn.proxys.R;

public class Thraxa0Activity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.junk_com_simple_lightningvpn_ui_ezpzky24_activity_thraxa0);
  }
}
