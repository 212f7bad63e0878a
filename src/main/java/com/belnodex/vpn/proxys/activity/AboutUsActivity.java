/*
 * Shows the static about screen by inflating activity_about_us; the activity holds no state and
 * handles no input.
 */
package com.belnodex.vpn.proxys.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.vpn.proxys.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);


    }
}
