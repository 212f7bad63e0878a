/*
 * Holds probe settings as public mutable fields with defaults, and renders them in one
 * log-friendly line via toString.
 */
package app.tnc.manager;

import java.util.Map;

public class ProbeConfig {
  public boolean localEnable = false;
  public boolean probeEnable = true;
  /**
   * Both maps may stay null; toString prints their sizes, 0 when null, rather than their contents.
   */
  public Map<String, Integer> hostFilter = null;
  public Map<String, String> hostMap = null;
  public int reqTimeout = 10;
  public int reqRetries = 1;
  public int reqInterval = 1;
  public int errTimeout = 10;
  public int errRetries = 1;
  public int errInterval = 1;
  public int updateInterval = 900;
  public int updateRandom = 120;
  public String httpBlack = null;

  @Override
  public String toString() {
    // Timeout, retry and interval values of each group are joined with "#", so the defaults give "
    // reqTo: 10#1#1".
    return " localEnable: "
        + localEnable
        + " probeEnable: "
        + probeEnable
        + " hostFilter: "
        + (hostFilter != null ? hostFilter.size() : 0)
        + " hostMap: "
        + (hostMap != null ? hostMap.size() : 0)
        + " reqTo: "
        + reqTimeout
        + "#"
        + reqRetries
        + "#"
        + reqInterval
        + " reqErr: "
        + errTimeout
        + "#"
        + errRetries
        + "#"
        + errInterval
        + " updateInterval: "
        + updateInterval
        + " updateRandom: "
        + updateRandom
        + " httpBlack: "
        + httpBlack;
  }
}
