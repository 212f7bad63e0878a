/*
 * Displays the settings screen from activity_setting; the activity only inflates that layout and
 * keeps no state or listeners.
 */
package com.belnodex.vpn.proxys.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.vpn.proxys.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


    }
}
