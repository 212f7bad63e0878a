package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.anchorfree.sdk.services.ServiceLocator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AndroidHost;

/** The parts the SDK's start builds and a session drives: notification, remote files, reports, analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHost.TunBuilder.class)
public class SdkSidePartsTest {
    @Rule
    public final VpnSession session = new VpnSession();

    /**
     * Looks up the notification under the SDK's notification id in Robolectric's shadow
     * NotificationManager. It returns null until the service has posted one, so callers check for
     * null before reading it.
     */
    private static Notification shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(ConfigStore.NOTIFICATION_ID);
    }

    @Test
    public void notificationShowsTheConnectedSession() throws Exception {
        session.connect();
        // Polls until a notification exists and its text reads connected. Each call to shown()
        // re-reads the manager, so a later update to the same id is seen.
        AndroidHost.waitFor(() -> shown() != null
                && "VPN is connected".equals(String.valueOf(shown().extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertEquals("com.belnodex.vpn.proxys", shown().getChannelId());
    }

    @Test
    public void sessionEventsAreUploadedToTheAnalyticsDomain() throws Exception {
        session.standIns.backend.setRemoteConfig("YOUR_CARRIER_ID", "{\"application\":{\"analytics\":{\"report_name\":\"report\","
                + "\"country\":\"US\",\"domains\":{\"primary\":[\"app.example\"]}}}}");
        session.connect();
        List<Object> stopped = new CopyOnWriteArrayList<>();
        // Stopping the session is what produces connection_end. The wait joins every upload body
        // into one string, so an event matches even if it was sent in a separate upload.
        SdkRegistry.getVpnAccess().getServerInfo().onSessionEvent("m_ui", VpnSession.completion(stopped));
        AndroidHost.waitFor(() -> String.join("", session.standIns.web.uploads("/report")).contains("\"connection_end\""));
        String uploaded = String.join("", session.standIns.web.uploads("/report"));
        assertTrue(uploaded, uploaded.contains("\"connection_start\""));
    }

    @Test
    public void fileHashInTheRemoteConfigIsDownloaded() throws Exception {
        // The files entry maps the file key cnl to a hash. The expected download path is built
        // from the carrier id, that key and that hash.
        session.standIns.backend.setRemoteConfig("YOUR_CARRIER_ID", "{\"files\":{\"cnl\":\"c0ffee\"}}");
        session.connect();
        AndroidHost.waitFor(() -> session.standIns.web.downloads().contains("/storage/project/YOUR_CARRIER_ID/files/cnl/c0ffee"));
        KeyValueStorage storage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        // A second wait checks that the key-value store also holds the hash, under a key built
        // from the same file key and carrier id. An empty default keeps the comparison false until
        // the value is written.
        AndroidHost.waitFor(() -> "c0ffee".equals(storage.getString("pref:remote:file:hash:cnl:YOUR_CARRIER_ID", "")));
    }
}
