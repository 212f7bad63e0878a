/*
 * Scans the local channel directories and passes the next chain step a map from each channel name
 * to the version folders found under it, each paired with the version number read from that
 * folder. init sets the root directory and channel names, so it must run before intercept. The
 * platform string is used only for logging.
 */
package com.bytedance.sdk.openadsdk.gecko.update;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.gecko.core.log.GeckoLogger;
import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gecko 本地资源版本目录读取
 */
public class LocalVersionLoader extends Interceptor {

    private File channelRootDir;
    private List<String> channelNames;

    /**
     * Expects the channel root File first and the channel name List second; other types fail the
     * casts.
     */
    @Override
    protected void init(Object... p) {
        super.init(p);
        this.channelRootDir = (File) p[0];
        this.channelNames = (List<String>) p[1];
    }

    @Override
    public Object intercept(Chain chain, Object platform) throws Throwable {
        return loadLocalVersions(chain, (String) platform);
    }

    /**
     * 按 Channel 收集本地各版本目录及其版本号
     */
    public Object loadLocalVersions(Chain<Map<String, List<Pair<String, Long>>>> chain, String platform) throws Exception {
        GeckoLogger.debug("gecko-debug-tag", "get local channel version:", platform);
        Map<String, List<Pair<String, Long>>> channelVersions = new HashMap<>();
        for (String c : channelNames) {
            File channelDir = new File(channelRootDir, c);
            // list() returns null when the directory is missing or unreadable, which leaves that
            // channel with an empty list.
            String[] versionDirs = channelDir.list();
            List<Pair<String, Long>> versions = new ArrayList<>();
            if (versionDirs != null && versionDirs.length > 0) {
                for (String v : versionDirs) {
                    File versionDir = new File(channelDir, v);
                    // Plain files are ignored, and folders whose version reads as null are
                    // skipped.
                    if (versionDir.isDirectory()) {
                        Long version = VersionUtils.readVersion(versionDir);
                        if(version!=null) {
                            versions.add(new Pair<>(v, version));
                        }
                    }
                }
            }
            // Every configured channel gets an entry, even when it has no versions.
            channelVersions.put(c, versions);
        }
        return chain.proceed(channelVersions);
    }


}
