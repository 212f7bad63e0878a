/*
 * Wraps an AppMeasurement instance and forwards each call to one delegate method, often under a
 * different name. For example, getToken returns getCurrentScreenClass, getTimestamp returns
 * generateEventId, and sendEvent calls setConditionalUserProperty. Nothing is held apart from the
 * delegate, so each result comes straight from the delegate. The static create method does not
 * call this class's constructor; it returns whatever object the shared AppMeasurement instance
 * gives from getListenerRegistry.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.measurement.bridge.AppMeasurement;

import java.util.List;
import java.util.Map;

public class SessionWrapper {
  private final AppMeasurement delegate;

  public SessionWrapper(AppMeasurement delegate) {
    this.delegate = delegate;
  }

  /**
   * The five arguments go unchanged to AppMeasurement.getInstance.
   */
  public static SessionWrapper create(Context context, String first, String second, String third, Bundle bundle) {
    return AppMeasurement.getInstance(context, first, second, third, bundle).getListenerRegistry();
  }

  public String getToken() {
    return this.delegate.getCurrentScreenClass();
  }

  public void setUserId(String userId) {
    this.delegate.setUserId(userId);
  }

  public void sendEvent(String origin, String name, Bundle params) {
    this.delegate.setConditionalUserProperty(origin, name, params);
  }

  public void removeKey(String key) {
    this.delegate.clearConditionalUserProperty(key);
  }

  public long getTimestamp() {
    return this.delegate.generateEventId();
  }

  public String getRegion() {
    return this.delegate.getCachedAppId();
  }

  public String getEmail() {
    return this.delegate.getOrigin();
  }

  public List<Bundle> getHistory(String origin, String prefix) {
    return this.delegate.getConditionalUserProperties(origin, prefix);
  }

  public String getName() {
    return this.delegate.getGmpAppId();
  }

  public String getDeviceId() {
    return this.delegate.getAppInstanceId();
  }

  public int getCount(String prefix) {
    return this.delegate.getMaxUserProperties(prefix);
  }

  public void updateEvent(String userId, String eventId, Bundle params) {
    this.delegate.logEvent(userId, eventId, params);
  }

  public Map<String, Object> getProperties(String origin, String prefix, boolean includeInternal) {
    return this.delegate.getUserProperties(origin, prefix, includeInternal);
  }

  /**
   * Calls dispatchBundle with false and discards its return value, while restoreState calls it
   * with true and returns the Bundle.
   */
  public void saveState(Bundle bundle) {
    this.delegate.dispatchBundle(bundle, false);
  }

  public Bundle restoreState(Bundle bundle) {
    return this.delegate.dispatchBundle(bundle, true);
  }

  public void clearState(Bundle bundle) {
    this.delegate.setConsent(bundle);
  }

  public void commit(Bundle update) {
    this.delegate.setDefaultEventParameters(update);
  }

  public void launch(Activity name, String params, String screenName) {
    this.delegate.setCurrentScreen(name, params, screenName);
  }

  /**
   * The fourth argument to setUserProperty is fixed to true for every call made through this
   * method.
   */
  public void put(String event, String origin, Object prefix) {
    this.delegate.setUserProperty(event, origin, prefix, true);
  }
}
