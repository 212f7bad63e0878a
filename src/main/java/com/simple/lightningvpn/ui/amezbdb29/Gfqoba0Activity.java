/*
 * Shows one layout: onCreate hands any saved state to the base Activity first, then inflates the
 * layout, nothing more.
 */
package com.simple.lightningvpn.ui.amezbdb29;

import android.app.Activity;
import android.os.Bundle;

import com.belnodex.vpn.proxys.R;

public class Gfqoba0Activity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.junk_com_simple_lightningvpn_ui_amezbdb29_activity_gfqoba0);
  }
}
