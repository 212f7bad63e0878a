/*
 * Declares two accessors plus a static, concurrent map of components keyed by string.
 */
package com.anchorfree.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface SdkComponent {
	Map<String, SdkComponent> registry = new ConcurrentHashMap<>();

	ServerApi getSessionInfo();

	SessionCallback getServerInfo();
}
