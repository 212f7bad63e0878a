package com.applovin.impl.mediation.debugger.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.sdk.utils.ActivityLifecycleAdapter;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.DebuggerStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that stays subscribed to communicatorTopics for its whole lifetime. Subclasses
 * must fill the list before super.onCreate runs.
 */
public class CommunicatorActivity
    extends Activity
    implements AppLovinCommunicatorSubscriber
{
    protected List<String> communicatorTopics = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // setTheme has to come before super.onCreate for the theme to apply to this window.
        if ( !Utils.isPubInDebugMode( this ) )
        {
            setTheme( DebuggerStyles.theme );
        }

        super.onCreate( savedInstanceState );

        // A null or empty list means no subscription. The list should not change before onDestroy,
        // so the unsubscribe matches the subscribe.
        if ( communicatorTopics != null && communicatorTopics.size() > 0 )
        {
            AppLovinCommunicator.getInstance( this ).subscribe( this, communicatorTopics );
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if ( communicatorTopics != null && communicatorTopics.size() > 0 )
        {
            AppLovinCommunicator.getInstance( this ).unsubscribe( this, communicatorTopics );
        }
    }

    @Override
    public String getCommunicatorId()
    {
        // The id is the simple class name, so live instances of the same subclass share one id.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message) { }

    /**
     * Calls startActivity and invokes the callback below when the newly-created Activity is ready.
     */
    protected void startActivity(final Class targetClass, final com.applovin.impl.sdk.DataManager registry, final ActivityCallback readyCallback)
    {
        // The listener removes itself after the first matching activity; if the target is never
        // created, it stays registered.
        final ActivityLifecycleAdapter activityLifecycleAdapter = new ActivityLifecycleAdapter()
        {
            @Override
            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
            {
                if ( targetClass.isInstance( activity ) )
                {
                    // The target activity was created; hand it to the callback.
                    readyCallback.onReady( activity );

                    // Now that this is complete we don't need to listen anymore for callbacks
                    registry.removeActivityLifecycleCallbacks( this );
                }
            }
        };

        // Listen for the creation of the target activity
        registry.addActivityLifecycleCallbacks( activityLifecycleAdapter );

        startActivity( new Intent( this, targetClass ) );
    }

    // This is the callback used to listen for the creation of an Activity.
    public interface ActivityCallback<T extends Activity>
    {
        void onReady(T activity);
    }
}
