/*
 * Displays the personal center screen from activity_personal_center without any state, listeners
 * or data loading of its own.
 */
package com.belnodex.vpn.proxys.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnodex.vpn.proxys.R;

public class NewPersonalCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);


    }
}
