/* Stand-in for the ad SDK's per-channel update statistics record: the fields the update callbacks fill in. */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PackageStatistic {
    // identity
    public String OooO00o;  // access key
    public String OooO0O0;  // group name
    public String OooO0OO;  // channel
    public long OooOOo;     // full package id
    public long OooOOo0;    // patch id
    public int OooOOOo;     // network type
    // full-package download
    public String OooOo0O;
    public long OooOo;
    public boolean OooOoo0;
    public long OooOoO0;
    public List<StatisticModel.PackageStatisticModel.DownloadFailRecords> OooOo0o = new CopyOnWriteArrayList<>();
    // patch download
    public String OooO0Oo;
    public long OooO0o;
    public boolean OooO0oo;
    public long OooO0oO;
    public List<StatisticModel.PackageStatisticModel.DownloadFailRecords> OooO0o0 = new CopyOnWriteArrayList<>();
    // other steps: flag, time, message
    public boolean OooOoo;
    public long OooOoO;
    public String OooOooo;
    public boolean OooOooO;
    public long OooOoOO;
    public String Oooo000;
    public boolean OooOO0O;
    public long OooOOOO;
    public String OooOo0;
    public boolean OooOO0;
    public long OooOOO0;
    public long OooOOO;
    public String OooOo00;
    public boolean OooO;
    public long OooOO0o;
    public String OooOOoo;
}
