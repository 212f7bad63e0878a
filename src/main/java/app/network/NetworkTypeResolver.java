/*
 * Classifies the device's connection from ConnectivityManager data read through a
 * ConnectivityProvider. getConnectionType gives a coarse integer code and can fall back to a
 * broadcast Intent, getNetworkType gives a NetworkType including the mobile radio technology, and
 * isIpv6Only scans local interface addresses.
 */
package app.network;

import app.vpn.core.ConnectivityProvider;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkTypeResolver {

	private final ConnectivityProvider connectivityProvider;

	public NetworkTypeResolver(Context context) {
		connectivityProvider = new ConnectivityProvider(context);
	}

	/**
	 * Translates a TelephonyManager subtype constant into the enum; any unlisted subtype gives
	 * UNKNOWN.
	 */
	private @NonNull NetworkType mapSubtype(int subType) {
		switch (subType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return NetworkType.xRTT;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return NetworkType.CDMA;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return NetworkType.EDGE;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return NetworkType.EVDO_0;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return NetworkType.EVDO_A;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return NetworkType.GPRS;
			case TelephonyManager.NETWORK_TYPE_GSM:
				return NetworkType.GSM;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return NetworkType.HSDPA;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return NetworkType.HSPA;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return NetworkType.HSUPA;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return NetworkType.UMTS;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return NetworkType.EHRPD;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return NetworkType.EVDO_B;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return NetworkType.HSPAP;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return NetworkType.IDEN;
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return NetworkType.IWLAN;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return NetworkType.LTE;
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return NetworkType.TD_SCDMA;
			default:
				return NetworkType.UNKNOWN;
		}
	}

	private @Nullable
	NetworkInfo getActiveNetworkInfo(Intent intent) {
		// The manager's active network wins; the Intent extra is used only when there is no
		// manager or no active network, and null comes back when neither yields info.
		ConnectivityManager connectivityManager = connectivityProvider.getConnectivityManager();
		if (connectivityManager != null) {
			NetworkInfo activeNetworkInfo = null;
			if ((activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null) {
				return activeNetworkInfo;
			}
		}

		if (intent != null) {
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Codes: 0 for mobile or WiMAX, 1 for Wi-Fi, 2 for any other connected type, -1 when no info
	 * is found or its state is not CONNECTED. Example: a connected Ethernet network yields 2.
	 */
	public int getConnectionType(Intent intent) {
		NetworkInfo networkInfo = getActiveNetworkInfo(intent);
		if (networkInfo != null &&
				networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
				case ConnectivityManager.TYPE_WIMAX:
					return 0;
				case ConnectivityManager.TYPE_WIFI:
					return 1;
				default:
					return 2;
			}
		}
		return -1;
	}

	public @NonNull
	NetworkType getNetworkType() {
		ConnectivityManager connectivityManager = connectivityProvider.getConnectivityManager();
		if (connectivityManager == null) {
			return NetworkType.UNKNOWN;
		}

		// Unlike getConnectionType this never reads an Intent, and a missing or not-CONNECTED
		// network gives NO_CONNECTION rather than -1.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || (networkInfo.getState() != NetworkInfo.State.CONNECTED)) {
			return NetworkType.NO_CONNECTION;
		}

		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
			case ConnectivityManager.TYPE_MOBILE_MMS:
			// SUPL is mapped by subtype here, while getConnectionType reports it as 2; WiMAX falls
			// through to UNKNOWN here but is 0 there.
			case ConnectivityManager.TYPE_MOBILE_SUPL:
				return mapSubtype(networkInfo.getSubtype());
			case ConnectivityManager.TYPE_WIFI:
				return NetworkType.WiFi;
		}

		return NetworkType.UNKNOWN;
	}

	public boolean isConnected() {
		// The null Intent means only the manager's active network is checked.
		return getConnectionType(null) != -1;
	}

	public boolean isIpv6Only() {
		Enumeration<NetworkInterface> interfaces;
		boolean hasIpv4 = false;
		boolean hasIpv6 = false;


		// Any failure while listing interfaces ends the scan, and the flags found so far decide
		// the result.
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();

			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Skipping loopback and link-local means a link-local IPv6 address alone does
					// not count.
					if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
						continue;
					}
					if (!hasIpv4 && address instanceof Inet4Address) {
						hasIpv4 = true;
						continue;
					}
					if (!hasIpv6 && address instanceof Inet6Address) {
						hasIpv6 = true;
					}
				}
			}

		} catch (Throwable e) {
		}

		// True only when a usable IPv6 address and no usable IPv4 address were seen; an empty or
		// failed scan gives false.
		return hasIpv6 && !hasIpv4;
	}
}
