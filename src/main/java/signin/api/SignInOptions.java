/*
 * Holds read-only sign-in settings behind getters: offline access, ID-token request, account name,
 * forced refresh-token code, hosted domain and restriction, and a token start and end time. The
 * constructor is private, and the only instance created in the shown code is DEFAULT_OPTIONS.
 * SignInClientBuilder uses DEFAULT_OPTIONS when no options are supplied.
 */
package signin.api;

import com.google.android.gms.common.api.Api;

public final class SignInOptions implements Api.OooO0o_2 {
  /**
   * The shared instance; each of its getters returns false or null.
   */
  public static final SignInOptions DEFAULT_OPTIONS;
  private final String accountName;
  private final boolean forceCodeForRefreshToken;
  private final boolean hostedDomainRestricted;
  private final boolean idTokenRequested;
  private final boolean offlineAccess;
  private final String hostedDomain;
  /**
   * Boxed Long, so an absent value is null rather than zero.
   */
  private final Long tokenStartTime;
  private final Long tokenEndTime;

  private SignInOptions(boolean disableBackup, boolean enableCloud, String accountName, boolean enableLogging, String signalLevel,
                        boolean enableDebug, Long newTagRecord, Long contentProvider) {
    // The arguments are not used; every instance holds the default values.
    this.offlineAccess = false;
    this.idTokenRequested = false;
    this.accountName = null;
    this.forceCodeForRefreshToken = false;
    this.hostedDomainRestricted = false;
    this.hostedDomain = null;
    this.tokenStartTime = null;
    this.tokenEndTime = null;
  }

  public final boolean getOfflineAccess() {
    return this.offlineAccess;
  }

  public final Long getTokenStartTime() {
    return this.tokenStartTime;
  }

  public final String getHostedDomain() {
    return this.hostedDomain;
  }

  public final String getAccountName() {
    return this.accountName;
  }

  public final Long getTokenEndTime() {
    return this.tokenEndTime;
  }

  public final boolean getForceCodeForRefreshToken() {
    return this.forceCodeForRefreshToken;
  }

  public final boolean getIdTokenRequested() {
    return this.idTokenRequested;
  }

  public final boolean getHostedDomainRestricted() {
    return this.hostedDomainRestricted;
  }

  static {
    // Built once in the static initializer, so DEFAULT_OPTIONS is set before any caller can use
    // it.
    DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, false, null, null);
  }
}
