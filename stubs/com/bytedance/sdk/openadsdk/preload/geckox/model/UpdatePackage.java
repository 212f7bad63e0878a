/* Stand-in for the ad SDK's update package: one channel's available full package and optional patch, with its file type. */
package com.bytedance.sdk.openadsdk.preload.geckox.model;

import java.util.List;

public class UpdatePackage {

    public static final int TYPE_ZIP = 0;
    public static final int TYPE_SINGLE_FILE = 1;
    public static final int TYPE_MYARCHIVE_FILE = 2;

    private final String accessKey;
    private final String groupName;
    private final String channel;
    private final int packageType;
    private final Package fullPackage;
    private final Package patch;

    /** patch may be null when only a full package is offered. */
    public UpdatePackage(String accessKey, String groupName, String channel, int packageType,
                         Package fullPackage, Package patch) {
        this.accessKey = accessKey;
        this.groupName = groupName;
        this.channel = channel;
        this.packageType = packageType;
        this.fullPackage = fullPackage;
        this.patch = patch;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getChannel() {
        return channel;
    }

    public int getPackageType() {
        return packageType;
    }

    public Package getFullPackage() {
        return fullPackage;
    }

    public Package getPatch() {
        return patch;
    }

    /** A downloadable file: its id and the URLs it can be fetched from, in order. */
    public static class Package {

        private final long id;
        private final List<String> urlList;

        public Package(long id, List<String> urlList) {
            this.id = id;
            this.urlList = urlList;
        }

        public long getId() {
            return id;
        }

        public List<String> getUrlList() {
            return urlList;
        }
    }
}
