/*
 * Turns VPN state changes into an ongoing system notification that is handed to a bound service
 * through a Messenger. accept receives bus messages, records the latest state and calls
 * updateNotification. That method reads the notification config, builds a NotificationUi on the
 * executor and then, once the UI provider yields a messenger, sends it a Message carrying the
 * built Notification. The state field is the only mutable state, and a refresh message reuses it.
 * Each text falls back from the per-state config to app-level values and resource strings.
 */
package com.anchorfree.sdk;

import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;
import com.anchorfree.sdk.storage.AppNameProvider;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import bolts.Task;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import java.util.concurrent.Executor;

public class NotificationController implements ValueConsumer {

	private final TaggedLogger log = TaggedLogger.forTag("NotificationManager");
	private final Context context;
	private final UiProvider uiProvider;
	private final Executor executor;
	private final CnlSwitchHandler configProvider;
	private final ConfigSource configStore;
	/**
	 * Last state received from a ParcelableState message. It starts as IDLE, so a refresh that
	 * arrives before any state change renders the idle notification.
	 */
	private VpnState state = VpnState.IDLE;

	NotificationController(
		Context context,
		CnlSwitchHandler configProvider,
		ActionBroadcaster messageBus,
		ConfigSource configStore,
		UiProvider resourceFetcher,
		Executor executors) {
		this.context = context;
		this.executor = executors;
		this.configProvider = configProvider;
		this.configStore = configStore;
		this.uiProvider = resourceFetcher;
		// From here on, every bus message reaches accept.
		messageBus.addListener(this);
	}

	/**
	 * Runs as the continuation of observeUi, and a null messenger result means nothing is sent. A
	 * null notificationUi makes createNotification return null, and the message then still goes
	 * out with a null obj.
	 */
	private Object sendNotification(NotificationUi notificationUi, Task<Messenger> messenger) throws Exception {
		Messenger notificationService = messenger.getResult();
		if (notificationService != null) {
			Notification notification = createNotification(notificationUi);
			log.debugFormat("Sending notification to service %s", notification);
			// Message code 1 carries the Notification in its obj field.
			Message message = Message.obtain(null, 1, notification);
			notificationService.send(message);
		} else {
			log.warn("Failed to bind to notification service");
		}
		return null;
	}

	private Notification buildNotification(Notification.Builder builder) {
		// build() exists from API 16; earlier releases only offer getNotification.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
	}

	private Notification createNotification(NotificationUi config) {
		if (config == null) {
			return null;
		}

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a builder needs a channel id, so an empty id yields no notification
			// at all.
			if (config.channel.length() == 0) {
				log.warn("Achtung - will get empty channel on O");
				return null;
			}
			builder = new Notification.Builder(context, config.channel);
		} else {
			//noinspection deprecation
			builder = new Notification.Builder(context);
		}

		// setOngoing keeps the notification from being swiped away, and setOnlyAlertOnce stops
		// each state-driven update from alerting again.
		builder.setSmallIcon(config.smallIcon)
			.setContentTitle(config.title)
			.setContentText(config.text)
			.setContentIntent(config.contentIntent)
			.setLargeIcon(config.largeIcon)
			.setOnlyAlertOnce(true)
			.setOngoing(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// BigTextStyle lets a long message expand past one line.
			builder.setStyle(new Notification.BigTextStyle().bigText(config.text));
		}

		return buildNotification(builder);
	}

	/**
	 * Immutable snapshot of what the notification shows. It is built on the executor and then
	 * passed to the messenger continuation. toString leaves out the intent and the bitmap.
	 */
	static class NotificationUi {
		final CharSequence title;
		final CharSequence text;
		final int smallIcon;
		final String channel;
		final PendingIntent contentIntent;
		final Bitmap largeIcon;

		NotificationUi(
			CharSequence title,
			CharSequence text,
			int smallIcon,
			String channel,
			PendingIntent contentIntent,
			Bitmap largeIcon) {
			this.title = title;
			this.text = text;
			this.smallIcon = smallIcon;
			this.channel = channel;
			this.contentIntent = contentIntent;
			this.largeIcon = largeIcon;
		}

		@Override
		public String toString() {
			return "NotificationUI{" +
				"title=" + title +
				", text=" + text +
				", smallIcon=" + smallIcon +
				", channel='" + channel + '\'' +
				'}';
		}
	}

	/**
	 * Default text looked up by resource name in the host package. Only CONNECTED and PAUSED have
	 * one; every other state returns null, which means no default text.
	 */
	private String getStateMessage(VpnState state) {
		switch (state) {
			case CONNECTED:
				String messageId = "default_notification_connected_message";
				return context.getString(ResourceIds.getResourceId(
					context.getResources(),
					context.getPackageName(),
					"string",
					messageId));
			case PAUSED:
				messageId = "default_notification_paused_message";
				return context.getString(ResourceIds.getResourceId(
					context.getResources(),
					context.getPackageName(),
					"string",
					messageId));
			case CONNECTING_CREDENTIALS:
			case CONNECTING_PERMISSIONS:
			case CONNECTING_VPN:
			case IDLE:
			default:
				return null;
		}
	}

	/**
	 * Picks the per-state section of the config. For IDLE it blocks on isCnlAvailable to choose
	 * between the Cnl and idle sections, and any failure, including interruption, gives null so
	 * that the defaults apply. The two connecting sub-states arrive here already normalized to
	 * CONNECTING_VPN.
	 */
	private NotificationConfig.StateNotification getStateNotification(NotificationConfig config, VpnState state) {
		switch (state) {
			case PAUSED:
				return config.getPausedConfig();
			case IDLE:
				try {
					Task<Boolean> probeSettings = configProvider.isCnlAvailable();
					probeSettings.waitForCompletion();
					Boolean isCnlAvailable = probeSettings.getResult();
					// A null result counts as not available.
					if (Boolean.TRUE.equals(isCnlAvailable)) {
						return config.getCnlConfig();
					} else {
						return config.getIdleConfig();
					}
				} catch (Throwable throwable) {
					log.warnError(throwable);
					return null;
				}
			case CONNECTED:
				return config.getConnectedConfig();
			case CONNECTING_VPN:
				return config.getConnectingConfig();
			default:
				return null;
		}
	}

	/**
	 * A configured click action wins; otherwise the app's launcher intent is used. Both are
	 * flagged to reuse an existing activity and carry the notification extra. Request code 0 with
	 * FLAG_UPDATE_CURRENT means each call refreshes the extras of the same PendingIntent. Returns
	 * null when there is no launch activity or an exception is thrown.
	 */
	private PendingIntent createPendingIntent(NotificationConfig config, Context context) {
		try {
			if (!TextUtils.isEmpty(config.getClickAction())) {
				Intent intent = new Intent(config.getClickAction());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("anchorfree:sdk:extra:notification", true);
				return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			PackageManager packageMgr = context.getPackageManager();
			Intent launchIntent = packageMgr.getLaunchIntentForPackage(context.getApplicationContext().getPackageName());

			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				launchIntent.putExtra("anchorfree:sdk:extra:notification", true);
				PendingIntent pIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				return pIntent;
			}
		} catch (Exception ex) {
			log.warnError(ex);
		}
		return null;
	}

	/**
	 * A null config result leads buildNotificationUi to return null.
	 */
	private Task loadNotificationUi(VpnState state, Task<NotificationConfig> config) throws Exception {
		return buildNotificationTask(config.getResult(), state);
	}

	/**
	 * The delivery continuation is not returned, so this chain ends without waiting for the send.
	 */
	private Object onNotificationUi(Task<NotificationUi> task) throws Exception {
		NotificationUi notificationConfig = task.getResult();
		log.debugFormat("Got notification UI: %s", notificationConfig);
		uiProvider.observeUi()
			.continueWith(bindResult -> sendNotification(notificationConfig, bindResult));
		return null;
	}

	/**
	 * Title falls back from the state section's title, to config.title(), to the app name. Text
	 * falls back from the state section's message to getStateMessage. For example, PAUSED with an
	 * empty paused message and a null config title gives the app name plus
	 * default_notification_paused_message. Returns null if the config is missing or disabled, or
	 * if both title and text are empty.
	 */
	private NotificationUi buildNotificationUi(VpnState state, NotificationConfig notificationConfig) throws Exception {
		log.debugFormat("manageNotification: state %s", state.toString());
		// Normalizing before the lookup makes all three connecting states share the connecting
		// section and the same default text.
		state = normalizeState(state);
		if (notificationConfig == null || notificationConfig.isDisabled()) {
			return null;
		}

		NotificationConfig.StateNotification stateNotification = getStateNotification(notificationConfig, state);

		CharSequence title = getNotificationTitle(notificationConfig, stateNotification);
		CharSequence message = getNotificationText(stateNotification, state);
		int smallIcon = getSmallIconId(notificationConfig);
		PendingIntent contentIntent = createPendingIntent(notificationConfig, context);
		Bitmap largeIcon = notificationConfig.icon();
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
			return null;
		}

		// A non-empty title with a null message throws here, which faults the build task.
		ObjectUtils.requireNonNull(message);
		String channel = notificationConfig.getChannelID();
		return new NotificationUi(title, message, smallIcon, channel, contentIntent, largeIcon);
	}

	/**
	 * Each call starts its own chain of config read, build on the executor, then delivery.
	 */
	private void updateNotification(VpnState state) {
		getConfigTask()
			.continueWithTask(configTask -> loadNotificationUi(state, configTask), executor)
			.continueWith(task -> onNotificationUi(task));
	}

	private VpnState normalizeState(VpnState state) {
		// For example, CONNECTING_PERMISSIONS becomes CONNECTING_VPN.
		if (state.equals(VpnState.CONNECTING_PERMISSIONS) || state.equals(VpnState.CONNECTING_CREDENTIALS)) {
			state = VpnState.CONNECTING_VPN;
		}
		return state;
	}

	private CharSequence getNotificationTitle(NotificationConfig config, NotificationConfig.StateNotification stateNotification) {
		if (stateNotification != null && !TextUtils.isEmpty(stateNotification.getTitle())) {
			return stateNotification.getTitle();
		}
		// Only null is skipped, so an empty configured title is returned as it is.
		String title = config.title();
		if (title != null) {
			return title;
		}
		return AppNameProvider.defaultTitle(context);
	}

	private CharSequence getNotificationText(NotificationConfig.StateNotification stateNotification, VpnState vpnState) {
		if (stateNotification != null && !TextUtils.isEmpty(stateNotification.getMessage())) {
			return stateNotification.getMessage();
		}
		return getStateMessage(vpnState);
	}

	private Task<NotificationUi> buildNotificationTask(NotificationConfig config, VpnState state) {
		return Task.call(() -> buildNotificationUi(state, config), executor);
	}

	private int getSmallIconId(NotificationConfig config) {
		// Zero means unset, and the fallback is the drawable named ic_vpn in the host package.
		if (config.smallIconId() != 0) {
			return config.smallIconId();
		} else {
			return ResourceIds.getResourceId(context.getResources(), context.getPackageName(), "drawable", "ic_vpn");
		}
	}

	private Task<NotificationConfig> getConfigTask() {
		return configStore.observeNotification();
	}

	@Override
	public void accept(Object message) {
		// An EmptyParcelable2 re-renders the notification with the current state. A
		// ParcelableState first stores its state and then re-renders.
		if (message instanceof EmptyParcelable2) {
			updateNotification(this.state);
		}
		if (message instanceof ParcelableState) {
			this.state = ((ParcelableState) message).getState();
			updateNotification(this.state);
		}
	}
}
