/*
 * Displays the activity_tell_you_friend layout; the activity only inflates it and holds no state,
 * listeners or data loading.
 */
package com.belnodex.vpn.proxys.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.vpn.proxys.R;

public class TellYouFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tell_you_friend);


    }
}
