/*
 * Shows a given MaxAdView centered at its ad format's size over a half-transparent black
 * full-screen backdrop, with a white close icon at the bottom center. The constructor only stores
 * the view, format and activity and drops the title bar. onCreate builds the layout and attaches
 * the ad view, and dismiss detaches it again. Tapping the close button or the backdrop both go
 * through dismiss.
 */
package com.applovin.impl.mediation.debugger.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

public class AdViewDialog
    extends Dialog
{
    /**
     * Created in onCreate, so it stays null until the dialog has been shown; dismiss depends on
     * it.
     */
    private RelativeLayout container;
    private MaxAdView adView;
    private MaxAdFormat adFormat;
    private Activity activity;

    public AdViewDialog(final MaxAdView adView, final MaxAdFormat adFormat, final Activity activity)
    {
        super( activity, android.R.style.Theme_Translucent_NoTitleBar );

        this.adView = adView;
        this.adFormat = adFormat;
        this.activity = activity;

        requestWindowFeature( Window.FEATURE_NO_TITLE );
    }

    @Override
    public void dismiss()
    {
        // Removing the ad view before dismissing frees it from this container, since an Android
        // view that still has a parent cannot be added to another one.
        container.removeView( adView );
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Width and height are the format's size converted from dp to pixels, so the ad keeps the
        // same physical size across screen densities.
        final int adWidth = AppLovinSdkUtils.dpToPx( activity, adFormat.getSize().getWidth() );
        final int adHeight = AppLovinSdkUtils.dpToPx( activity, adFormat.getSize().getHeight() );

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( adWidth, adHeight );
        layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );

        adView.setLayoutParams( layoutParams );

        // The close button is a 60 dp square pinned to the bottom center, its icon scaled to fit,
        // tinted white and drawn without a background.
        int closeButtonSize = AppLovinSdkUtils.dpToPx( activity, 60 );

        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams( closeButtonSize, closeButtonSize );
        closeButtonLayoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
        closeButtonLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );

        ImageButton closeButton = new ImageButton( activity );
        closeButton.setLayoutParams( closeButtonLayoutParams );
        Drawable closeButtonImage = activity.getResources().getDrawable( R.drawable.ic_close );
        closeButton.setImageDrawable( closeButtonImage );
        closeButton.setScaleType( ImageView.ScaleType.FIT_CENTER );
        closeButton.setColorFilter( Color.WHITE );
        closeButton.setBackground( null );
        closeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                AdViewDialog.this.dismiss();
            }
        } );

        container = new RelativeLayout( activity );
        ViewGroup.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        container.setLayoutParams( containerLayoutParams );
        // 0x80000000 is black with alpha 0x80, about half opacity, so the activity stays faintly
        // visible behind the ad.
        container.setBackgroundColor( 0x80000000 );
        // The close button is added first, so the ad view is drawn over it if a small screen makes
        // the two overlap.
        container.addView( closeButton );
        container.addView( adView );
        // A tap on the backdrop itself also closes the dialog.
        container.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                AdViewDialog.this.dismiss();
            }
        } );

        setContentView( container );
    }
}
