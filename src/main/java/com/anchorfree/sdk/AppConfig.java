/*
 * Holds a Gson-mapped application config whose analytics part names a report, a country and
 * primary and backup domain lists. The analytics and domain getters turn absent values into empty
 * ones, but isValid checks the raw fields, so a config can read as empty through its getters and
 * still report invalid.
 */
package com.anchorfree.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    @SerializedName("application")
    ApplicationConfig application;

    public ApplicationConfig getApplication() {
        return application;
    }

    public static class ApplicationConfig {
        @SerializedName("analytics")
        AnalyticsConfig analytics;

        public AnalyticsConfig getAnalytics() {
            return analytics;
        }
    }

    public static class AnalyticsConfig {
        @SerializedName("report_name")
        String reportName;
        @SerializedName("domains")
        DomainList domains;
        @SerializedName("country")
        String country;

        public DomainList getDomains() {
            return domains != null ? domains : new DomainList();
        }

        public String getReportName() {
            return reportName != null ? reportName : "";
        }

        /**
         * Starts from a fresh copy of the primary list, so appending backups never alters the
         * stored list; primary [a, b] and backup [c] give [a, b, c] when backup is true and [a, b]
         * when it is false.
         */
        public List<String> collectDomains(boolean backup) {
            List<String> domains = new ArrayList<>(getDomains().getPrimary());
            if (backup) {
                domains.addAll(getDomains().getBackup());
            }
            return domains;
        }

        public boolean isValid() {
            return country != null && reportName != null && domains != null;
        }
    }

    public static class DomainList {
        @SerializedName("primary")
        List<String> primary;
        @SerializedName("backup")
        List<String> backup;

        List<String> getBackup() {
            return backup != null ? backup : new ArrayList<String>();
        }

        List<String> getPrimary() {
            return primary != null ? primary : new ArrayList<String>();
        }
    }
}
