/*
 * Static factories that build UpdateCallback objects which write the outcome, timing and failure
 * details of download steps into statistic records, plus one factory that reports those records.
 * Most callbacks read the Pair<Uri, UpdatePackage> stored on the chain under
 * DownloadFullInterceptor or DownloadPatchInterceptor. They then get a record through
 * UpdateStatistics.forPipeline with the interceptor's pipeline id, and OooO0O0 with the package
 * channel. Start hooks stamp the URL, network type, ids and an uptime start. End, result, failure
 * and exception hooks set a boolean flag and an end stamp, and failure paths keep the throwable's
 * message.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.DownloadFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.DownloadPatchInterceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;
import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.StatisticModel;

/**
 * 创建记录更新包统计信息的回调
 */
class UpdateStatisticCallbacks {

    /**
     * Returns a callback that passes the statistics for the interceptor's pipeline to
     * StatisticReporter, together with resultCallback. It does this when the step ends in
     * onResult, onFailure or onException, so a report goes out however the step finishes. It reads
     * no Pair, so it does not need either download interceptor to have stored input.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback createReportCallback(final UpdateStatisticListener resultCallback) {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onResult(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                // Each override calls super first, so the base UpdateCallback handling runs before
                // the statistics are read.
                super.onResult(chain, interceptor);
                // The lookup uses the same pipeline id as the recording callbacks. The report
                // therefore carries whatever fields those callbacks have written for this pipeline
                // so far.
                StatisticReporter.report(resultCallback, UpdateStatistics.forPipeline(interceptor.getPipelineId()));
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                // A failure reports the same object as a success. Only the flags and messages that
                // other callbacks stored inside it tell the two apart.
                StatisticReporter.report(resultCallback, UpdateStatistics.forPipeline(interceptor.getPipelineId()));
            }

            @Override
            public <T> void onException(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onException(chain, interceptor, e);
                StatisticReporter.report(resultCallback, UpdateStatistics.forPipeline(interceptor.getPipelineId()));
            }
        };
    }

    /**
     * Builds a callback that fills a channel's record when the step behind DownloadFullInterceptor starts. It then
     * sets OooOoo0 and OooOoO0 on success or failure, and failures also add an entry to OooOo0o.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback createFullDownloadCallback(final Context context) {
        // The anonymous subclass overrides only the start, end and failure hooks. It adds nothing
        // to onResult or onException, which keep the base behaviour.
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onInterceptStart(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptStart(chain, interceptor);
                // The key passed to chain.getInputOf must be the same one under which this step
                // stored its Pair. This factory reads DownloadFullInterceptor, while createPatchDownloadCallback(Context) reads
                // DownloadPatchInterceptor. With a different key the unchecked cast can throw ClassCastException, or
                // a null result fails at pair.second.
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                // The record is chosen by two keys: the interceptor's pipeline id and the
                // package's channel. Every hook in this file uses the same two keys, so start, end
                // and failure writes for one download go to whatever record OooO0O0 returns for
                // that channel.
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());
                // Uri.toString gives the full request address. onFailure later reads the same Pair
                // again and puts that address in its fail record.
                packageStatistic.OooOo0O = pair.first.toString();
                // The network type is sampled once at start. A network change during the download
                // is not captured here.
                packageStatistic.OooOOOo = com.bytedance.sdk.openadsdk.preload.geckox.utils.NetUtils.getNetworkType(context);
                // uptimeMillis counts from boot and skips deep sleep, so it only compares with
                // stamps from the same boot. For example, a start of 1200 and an end of 3700 in
                // OooOoO0 span 2500 ms.
                packageStatistic.OooOo = SystemClock.uptimeMillis();
                // getFullPackage must be non-null here, or getId throws before the channel and the
                // optional keys below are written.
                packageStatistic.OooOOo = pair.second.getFullPackage().getId();
                packageStatistic.OooO0OO = pair.second.getChannel();
                // TextUtils.isEmpty is true for both null and the empty string. In either case the
                // value already held in OooO00o is kept and not overwritten.
                if (!TextUtils.isEmpty(pair.second.getAccessKey())) {
                    packageStatistic.OooO00o = pair.second.getAccessKey();
                }
                // The group name follows the same rule: a null or empty value leaves OooO0O0 as it
                // was.
                if (!TextUtils.isEmpty(pair.second.getGroupName())) {
                    packageStatistic.OooO0O0 = pair.second.getGroupName();
                }
            }

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                // The Pair is read again instead of being carried over from the start hook,
                // because each hook is a separate call and the chain is their only shared input.
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                // End marks success and stamps the finish time. The URL, ids and network type keep
                // what onInterceptStart wrote.
                packageStatistic.OooOoo0 = true;
                packageStatistic.OooOoO0 = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                // Failure resolves the record the same way as start and end, so the false flag
                // lands on the record the start hook filled.
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                String url = pair.first.toString();

                // The flag and end stamp are plain assignments, so after several calls they show
                // only the latest one.
                packageStatistic.OooOoo0 = false;
                packageStatistic.OooOoO0 = SystemClock.uptimeMillis();
                // Unlike the flag, fail records are appended: two failed tries leave two
                // DownloadFailRecords entries, each with its URL. getMessage may return null, and
                // it is stored as returned.
                packageStatistic.OooOo0o.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, e.getMessage()));
            }
        };
    }

    /**
     * Same pattern as createFullDownloadCallback(Context), but reads the Pair stored under DownloadPatchInterceptor and writes the
     * OooO0Oo, OooO0o, OooO0oo and OooO0oO group. It also records the patch id.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback createPatchDownloadCallback(final Context context) {
        // Same hook set as the full-download factory. Only the key used to read the Pair and the
        // fields written change.
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onInterceptStart(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptStart(chain, interceptor);
                // Keyed by DownloadPatchInterceptor, so the URL and package come from the pair
                // that the patch step stored.
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());
                // These URL and start fields differ from the full callback's, so a full and a
                // patch download on one channel keep separate values. OooOOOo is shared, however,
                // and the later start overwrites it.
                packageStatistic.OooO0Oo = pair.first.toString();
                packageStatistic.OooOOOo = com.bytedance.sdk.openadsdk.preload.geckox.utils.NetUtils.getNetworkType(context);
                packageStatistic.OooO0o = SystemClock.uptimeMillis();
                // getPatch and getFullPackage must both be non-null, since both ids are read.
                // Either null throws before the channel is written. This path copies no access key
                // or group name.
                packageStatistic.OooOOo0 = pair.second.getPatch().getId();
                packageStatistic.OooOOo = pair.second.getFullPackage().getId();
                packageStatistic.OooO0OO = pair.second.getChannel();
            }

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooO0oo = true;
                // This end stamp pairs with the OooO0o start: for example, 5000 and 5400 span 400
                // ms.
                packageStatistic.OooO0oO = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                String url = pair.first.toString();

                packageStatistic.OooO0oo = false;
                packageStatistic.OooO0oO = SystemClock.uptimeMillis();
                // Patch failures go to the list OooO0o0, not OooOo0o, so full and patch fail
                // records stay apart.
                packageStatistic.OooO0o0.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, e.getMessage()));
            }
        };
    }

    /**
     * Returns a callback that stores the outcome of the DownloadFullInterceptor-keyed step in
     * OooOoo, its time in OooOoO, and on failure the message in OooOooo. It writes no start stamp
     * of its own.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooO0oO() {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOoo = true;
                packageStatistic.OooOoO = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOoo = false;
                packageStatistic.OooOoO = SystemClock.uptimeMillis();
                // The message is assigned, not appended, so only the latest failure's text is
                // kept.
                packageStatistic.OooOooo = e.getMessage();
            }
        };
    }

    /**
     * Same shape as OooO0oO(), but it writes OooOooO, OooOoOO and Oooo000. OooOO0() writes these
     * same three fields, so attaching both to one channel makes the later hook overwrite the
     * earlier one.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooO0oo() {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {
            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOooO = true;
                // Success is taken at onInterceptEnd here, whereas OooOO0() takes it at onResult.
                packageStatistic.OooOoOO = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOooO = false;
                packageStatistic.OooOoOO = SystemClock.uptimeMillis();
                // The failure text replaces any earlier value in Oooo000.
                packageStatistic.Oooo000 = e.getMessage();
            }
        };
    }

    /**
     * Records success on onResult rather than onInterceptEnd. It handles onException exactly like
     * onFailure, storing the same false flag, time and message.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooOO0() {

        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onResult(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onResult(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOooO = true;
                // The stamp is taken when the result arrives, so it includes any work done between
                // the step's end and its result.
                packageStatistic.OooOoOO = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOooO = false;
                packageStatistic.OooOoOO = SystemClock.uptimeMillis();
                packageStatistic.Oooo000 = e.getMessage();
            }

            @Override
            public <T> void onException(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onException(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadFullInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                // Exception and failure leave identical state, so the record cannot show which of
                // the two occurred.
                packageStatistic.OooOooO = false;
                packageStatistic.OooOoOO = SystemClock.uptimeMillis();
                packageStatistic.Oooo000 = e.getMessage();
            }
        };
    }

    /**
     * The flag is set true when onResult fires, not on onInterceptEnd. Both failure callbacks store
     * their message in OooOo0.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooOO0O() {

        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {
            @Override
            public <T> void onResult(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onResult(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                // The Pair comes from DownloadPatchInterceptor, so these fields describe the patch
                // record for the channel.
                packageStatistic.OooOO0O = true;
                packageStatistic.OooOOOO = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0O = false;
                packageStatistic.OooOOOO = SystemClock.uptimeMillis();
                // Both failure hooks assign OooOo0, so the last failure or exception wins.
                packageStatistic.OooOo0 = e.getMessage();
            }

            @Override
            public <T> void onException(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onException(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0O = false;
                packageStatistic.OooOOOO = SystemClock.uptimeMillis();
                packageStatistic.OooOo0 = e.getMessage();
            }
        };
    }

    /**
     * Writes OooOO0 with its time in OooOOO0. OooO0o() writes the same flag but puts its time in
     * OooOOO. With both attached, the flag is shared while each keeps its own stamp.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooO0Oo() {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0 = false;
                packageStatistic.OooOOO0 = SystemClock.uptimeMillis();
                // The message goes to OooOo00, the same field that OooO0o() writes on failure.
                packageStatistic.OooOo00 = e.getMessage();
            }

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0 = true;
                packageStatistic.OooOOO0 = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Its end hook sets OooO to true without a time. Its failure hook writes the time to OooOO0o
     * and the message to OooOOoo.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooO00o() {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                // Only the flag changes on success, so OooOO0o keeps whatever value it held
                // before.
                packageStatistic.OooO = true;
            }


            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooO = false;
                packageStatistic.OooOO0o = SystemClock.uptimeMillis();
                // The failure message is assigned, so a later failure replaces an earlier one.
                packageStatistic.OooOOoo = e.getMessage();
            }
        };
    }

    /**
     * Writes the same flag and time fields as the onResult and failure callbacks of OooOO0O(), so
     * attaching both to one channel makes them overwrite each other.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooO() {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {
            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                // Success here comes from onInterceptEnd, while OooOO0O() sets the same fields
                // from onResult.
                packageStatistic.OooOO0O = true;
                packageStatistic.OooOOOO = SystemClock.uptimeMillis();

            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0O = false;
                packageStatistic.OooOOOO = SystemClock.uptimeMillis();
                packageStatistic.OooOo0 = e.getMessage();
            }
        };
    }

    /**
     * Writes OooOO0 with its time in OooOOO, and on failure the message in OooOo00. It shares the
     * flag and message fields with OooO0Oo() but not the time field.
     */
    static com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback OooO0o() {
        return new com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback() {

            @Override
            public <T> void onInterceptEnd(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor) {
                super.onInterceptEnd(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0 = true;
                // A success stamp here leaves OooOOO0 untouched. For example, OooOOO = 7000 can
                // sit beside an OooOOO0 that another callback set.
                packageStatistic.OooOOO = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(Chain<T> chain, com.bytedance.sdk.openadsdk.interceptor.Interceptor interceptor, Throwable e) {
                super.onFailure(chain, interceptor, e);
                Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) chain.getInputOf(DownloadPatchInterceptor.class);
                com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.PackageStatistic packageStatistic = UpdateStatistics.forPipeline(interceptor.getPipelineId())
                        .OooO0O0(pair.second.getChannel());

                packageStatistic.OooOO0 = false;
                packageStatistic.OooOOO = SystemClock.uptimeMillis();
                packageStatistic.OooOo00 = e.getMessage();
            }
        };
    }
}
