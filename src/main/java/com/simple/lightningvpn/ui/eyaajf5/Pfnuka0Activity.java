/*
 * Shows one layout: onCreate runs base Activity setup with the saved state, then inflates the
 * layout and stops.
 */
package com.simple.lightningvpn.ui.eyaajf5;

import android.app.Activity;
import android.os.Bundle;

import com.belnodex.vpn.proxys.R;

public class Pfnuka0Activity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.junk_com_simple_lightningvpn_ui_eyaajf5_activity_pfnuka0);
  }
}
