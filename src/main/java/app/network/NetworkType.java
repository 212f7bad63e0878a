/*
 * Connection categories: Wi-Fi, mobile radio technologies, unknown and none.
 */
package app.network;

public enum NetworkType {
	WiFi,
	xRTT,
	CDMA,
	EDGE,
	EVDO_0,
	EVDO_A,
	GPRS,
	GSM,
	HSDPA,
	HSPA,
	HSUPA,
	UMTS,
	EHRPD,
	EVDO_B,
	HSPAP,
	IDEN,
	IWLAN,
	LTE,
	TD_SCDMA,
	UNKNOWN,
	NO_CONNECTION
}
