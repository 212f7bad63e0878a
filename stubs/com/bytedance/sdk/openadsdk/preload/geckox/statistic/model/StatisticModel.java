/* Stand-in for the ad SDK's update statistics model: only the per-package download failure record is named. */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic.model;

public class StatisticModel {

    public static class PackageStatisticModel {

        /** One failed download: the URL tried and the failure message. */
        public static class DownloadFailRecords {

            public final String url;
            public final String reason;

            public DownloadFailRecords(String url, String reason) {
                this.url = url;
                this.reason = reason;
            }
        }
    }
}
