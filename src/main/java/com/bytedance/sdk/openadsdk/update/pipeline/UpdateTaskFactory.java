/*
 * Assembles the update pipeline as an interceptor chain: local versions are loaded, updates are
 * checked, packages are prepared, and each package is routed first by file type (zip, single file,
 * archive) and then by update mode (patch or full) before ChannelTask runs. Each step is described
 * by an InterceptorSpec that names the interceptor class, its constructor arguments and a
 * callback. The callbacks turn chain events into UpdateListener calls, and they read the inputs
 * and outputs that other steps left in the chain, mostly those of UpdateModeBranchInterceptor.
 * buildPipeline is the only public entry point, and the other static helpers feed specs into it.
 */
package com.bytedance.sdk.openadsdk.update.pipeline;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.interceptor.BranchBase;
import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.ChainFactory;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;
import com.bytedance.sdk.openadsdk.interceptor.InterceptorSpec;
import com.bytedance.sdk.openadsdk.interceptor.PassThroughInterceptor;
import com.bytedance.sdk.openadsdk.gecko.chain.callback.UpdateCallback;
import com.bytedance.sdk.openadsdk.gecko.chain.callback.UpdateCallbackHolder;
import com.bytedance.sdk.openadsdk.gecko.update.GeckoConfig;
import com.bytedance.sdk.openadsdk.gecko.update.ChannelTask;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.CheckUpdateInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.FileTypeBranchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.FullUpdateTask;
import com.bytedance.sdk.openadsdk.gecko.update.LocalVersionLoader;
import com.bytedance.sdk.openadsdk.gecko.update.PatchUpdateTask;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.UpdateModeBranchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.UpdatePackageTask;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.full.ActivateSingleFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.full.CheckSingleFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.full.DownloadSingleFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.patch.ActivateSinglePatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.patch.CheckMergedSingleFileInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.patch.CheckSinglePatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.patch.DownloadSinglePatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.patch.MergeSinglePatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.full.ActivateZipFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.full.CheckZipFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.full.DownloadZipFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.full.UnzipFullInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.patch.ActivateZipPatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.patch.CheckMergedZipInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.patch.CheckZipPatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.patch.DownloadZipPatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.patch.MergeZipPatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.patch.UnzipPatchInterceptor;
import com.bytedance.sdk.openadsdk.gecko.update.listener.CallbackFactory;
import com.bytedance.sdk.openadsdk.gecko.update.listener.UpdateListener;
import com.bytedance.sdk.openadsdk.preload.geckox.model.CheckRequestBodyModel;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static builders, so every call to buildPipeline produces fresh specs and
 * fresh callbacks bound to the listener passed in.
 */
public class UpdateTaskFactory {
    /**
     * Builds the single-file patch sequence: task marker, download, patch check, merge,
     * merged-file check, then activation. Download steps report through the download callback, the
     * middle steps report only failures, and the last step reports overall success or failure, so
     * a completed update is announced only after activation ends.
     */
    private static List<InterceptorSpec> patchUpdateSpecs(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        List<InterceptorSpec> specs = new ArrayList<>();

        // The first spec carries no arguments or callback.
        InterceptorSpec.Builder patchTaskBuilder = InterceptorSpec.Builder.newBuilder();
        patchTaskBuilder.setInterceptorClass(PatchUpdateTask.class);
        specs.add(patchTaskBuilder.build());

        InterceptorSpec.Builder patchBuilder = InterceptorSpec.Builder.newBuilder();
        patchBuilder.setInterceptorClass(DownloadSinglePatchInterceptor.class);
        // Download steps receive both the config and the target file, while the later steps here
        // receive at most the config.
        patchBuilder.setArgs(updateDirInfo, targetFile);
        patchBuilder.setTypeToken(new UpdateCallbackHolder(
                createUpdateResultCallback(listener),
                spyFactory.create(DownloadSinglePatchInterceptor.class)));
        specs.add(patchBuilder.build());

        // Every step between download and activation uses the failure-only callback, so a listener
        // hears onUpdateFailed from any of them but gets no success event until activation.
        InterceptorSpec.Builder patchFailBuilder = InterceptorSpec.Builder.newBuilder();
        patchFailBuilder.setInterceptorClass(CheckSinglePatchInterceptor.class);
        patchFailBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(CheckSinglePatchInterceptor.class)));
        specs.add(patchFailBuilder.build());

        InterceptorSpec.Builder patchResultBuilder = InterceptorSpec.Builder.newBuilder();
        patchResultBuilder.setInterceptorClass(MergeSinglePatchInterceptor.class);
        // Merging needs the config as a constructor argument, unlike the two check steps around
        // it.
        patchResultBuilder.setArgs(updateDirInfo);
        patchResultBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(MergeSinglePatchInterceptor.class)));

        specs.add(patchResultBuilder.build());

        InterceptorSpec.Builder verifyBuilder = InterceptorSpec.Builder.newBuilder();
        verifyBuilder.setInterceptorClass(CheckMergedSingleFileInterceptor.class);
        verifyBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(CheckMergedSingleFileInterceptor.class)));
        specs.add(verifyBuilder.build());

        // Activation gets the task callback, whose onEnd is the point where onUpdateSuccess fires
        // for a patch update.
        InterceptorSpec.Builder cleanBuilder = InterceptorSpec.Builder.newBuilder();
        cleanBuilder.setInterceptorClass(ActivateSinglePatchInterceptor.class);
        cleanBuilder.setTypeToken(new UpdateCallbackHolder(
                createTaskCallback(listener),
                spyFactory.create(ActivateSinglePatchInterceptor.class)));
        specs.add(cleanBuilder.build());

        return specs;

    }

    /**
     * Callback for UpdatePackageTask that reports a failure for the channel of the package being
     * prepared. When the listener is null no callback is built and null is passed as the type
     * token.
     */
    private static UpdateCallback createUpdateCallback(
            UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new UpdateCallback() {
            @Override
            public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable error) {
                super.onError(chain, interceptor, error);
                // The raw Class cast lets getOutputOf be called without a generic type argument,
                // and the result is cast to UpdatePackage so that its channel can be read.
                UpdatePackage updatePackage = (UpdatePackage) chain.getOutputOf((Class) UpdatePackageTask.class);
                listener.onUpdateTaskFailed(updatePackage.getChannel(), error);
            }
        };
    }

    /**
     * Order matters. Local versions are loaded first so that CheckUpdateInterceptor can compare
     * against them. Packages are prepared next, then routed by file type, and ChannelTask runs
     * last. updateDirInfo must be non-null because its access keys are read here.
     */
    public static Chain<Object> buildPipeline(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory,
            Map<String, Map<String, Object>> channelMap,
            Map<String, List<CheckRequestBodyModel.TargetChannel>> accessKeyTargetMap, String channelRegex) {
        // Specs are added in execution order; the resulting chain runs them in the order of this
        // list.
        List<InterceptorSpec> specs = new ArrayList<InterceptorSpec>();
        InterceptorSpec.Builder localBuilder = InterceptorSpec.Builder.newBuilder();
        localBuilder.setInterceptorClass(LocalVersionLoader.class);
        localBuilder.setArgs(targetFile, updateDirInfo.getAccessKeys());
        // LocalVersionLoader gets only the spy callback, with no listener-facing callback.
        localBuilder.setTypeToken(spyFactory
                .create(LocalVersionLoader.class));
        specs.add(localBuilder.build());
        InterceptorSpec.Builder checkBuilder = InterceptorSpec.Builder.newBuilder();
        checkBuilder.setInterceptorClass(CheckUpdateInterceptor.class);
        // CheckUpdateInterceptor receives the listener itself as a constructor argument, besides
        // the channel-list callback wrapped below.
        checkBuilder.setArgs(updateDirInfo, channelMap, accessKeyTargetMap, listener, channelRegex);
        checkBuilder.setTypeToken(new UpdateCallbackHolder(
                createChannelListCallback(listener),
                spyFactory.create(CheckUpdateInterceptor.class)));
        specs.add(checkBuilder.build());
        InterceptorSpec.Builder packBuilder = InterceptorSpec.Builder.newBuilder();
        packBuilder.setInterceptorClass(UpdatePackageTask.class);
        // No args: ParallelInterceptor takes only an Executor and otherwise uses the default one.
        packBuilder.setTypeToken(createUpdateCallback(listener));
        specs.add(packBuilder.build());

        // Each file-type branch is given its mode-level branch interceptor followed by a
        // PassThroughInterceptor. The three branches differ only in which builder helper supplies
        // the first spec.
        BranchBase.Builder branchBase = new BranchBase.Builder();
        // 添加分支
        BranchBase.BranchSpec branchSpec = branchBase.branch("branch_zip");
        branchSpec.addInterceptor(zipBranch(listener, targetFile, updateDirInfo,
                spyFactory));
        // A new Builder is made for each pass-through spec rather than reusing one, so every
        // branch gets its own built spec.
        InterceptorSpec.Builder passSpec = InterceptorSpec.Builder.newBuilder();
        passSpec.setInterceptorClass(PassThroughInterceptor.class);
        branchSpec.addInterceptor(passSpec.build());

        branchSpec = branchBase.branch("branch_single_file");
        branchSpec.addInterceptor(singleFileBranch(listener, targetFile,
                updateDirInfo, spyFactory));
        passSpec = InterceptorSpec.Builder.newBuilder();
        passSpec.setInterceptorClass(PassThroughInterceptor.class);
        branchSpec.addInterceptor(passSpec.build());

        branchSpec = branchBase.branch("branch_myarchive_file");
        branchSpec.addInterceptor(archiveBranch(listener, targetFile, updateDirInfo,
                spyFactory));
        passSpec = InterceptorSpec.Builder.newBuilder();
        passSpec.setInterceptorClass(PassThroughInterceptor.class);
        branchSpec.addInterceptor(passSpec.build());

        // The three file-type branches are folded into one spec driven by
        // FileTypeBranchInterceptor, which takes the place of a single step in the outer list.
        specs.add(branchBase.interceptor(FileTypeBranchInterceptor.class));
        InterceptorSpec.Builder channelBuilder = InterceptorSpec.Builder.newBuilder();
        channelBuilder.setInterceptorClass(ChannelTask.class);
        // ChannelTask gets the package callback, which reports at start rather than at end.
        channelBuilder.setTypeToken(createPackageCallback(listener));
        specs.add(channelBuilder.build());
        // Null is passed as the second argument to ChainFactory.create.
        return ChainFactory.create(specs, null);
    }

    /**
     * Wraps the single-file patch and full sequences into one spec, so that
     * UpdateModeBranchInterceptor can choose between them at run time.
     */
    private static InterceptorSpec singleFileBranch(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        BranchBase.Builder branchBuilder = new BranchBase.Builder();
        branchBuilder.branch("patch")
                .addInterceptors(patchUpdateSpecs(listener, targetFile, updateDirInfo,
                        spyFactory));
        branchBuilder.branch("full")
                .addInterceptors(fullUpdateSpecs(listener, targetFile, updateDirInfo,
                        spyFactory));
        return branchBuilder.interceptor(UpdateModeBranchInterceptor.class);
    }

    /**
     * Returns an immutable empty list whatever the arguments, so the branch it fills receives no
     * interceptors. The same holds for emptyPatchSpecs below.
     */
    private static List<InterceptorSpec> emptyFullSpecs(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo) {
        return Collections.emptyList();
    }

    private static List<InterceptorSpec> emptyPatchSpecs(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo) {
        return Collections.emptyList();
    }

    /**
     * Builds the callback that tells the listener which channel ChannelTask is handling, as soon
     * as that step starts.
     */
    private static UpdateCallback createPackageCallback(
            UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new UpdateCallback() {
            @Override
            public <T> void onStart(Chain<T> chain, Interceptor interceptor) {
                super.onStart(chain, interceptor);
                // The input of ChannelTask is read as a Pair; its first element (String) and
                // second element (Long) are passed to onChannelUpdated in that order.
                Pair<String, Long> channel = chain.getInputOf(ChannelTask.class);
                listener.onChannelUpdated(channel.first, channel.second);
            }
        };
    }

    /**
     * Builds the single-file full sequence: task marker, download, check, activation. There are no
     * merge or merged-file check steps, because a full update replaces the file instead of
     * patching it.
     */
    private static List<InterceptorSpec> fullUpdateSpecs(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        List<InterceptorSpec> specs = new ArrayList<>();
        InterceptorSpec.Builder fullTaskBuilder = InterceptorSpec.Builder.newBuilder();
        fullTaskBuilder.setInterceptorClass(FullUpdateTask.class);
        specs.add(fullTaskBuilder.build());

        InterceptorSpec.Builder fullBuilder = InterceptorSpec.Builder.newBuilder();
        fullBuilder.setInterceptorClass(DownloadSingleFullInterceptor.class);
        // Same arguments as the patch download step, the config and then the target file.
        fullBuilder.setArgs(updateDirInfo, targetFile);
        fullBuilder.setTypeToken(new UpdateCallbackHolder(
                createUpdateResultCallback(listener),
                spyFactory.create(DownloadSingleFullInterceptor.class)));
        specs.add(fullBuilder.build());

        InterceptorSpec.Builder fullFailBuilder = InterceptorSpec.Builder.newBuilder();
        fullFailBuilder.setInterceptorClass(CheckSingleFullInterceptor.class);
        fullFailBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(CheckSingleFullInterceptor.class)));
        specs.add(fullFailBuilder.build());

        // The last step gets the task callback, so onUpdateSuccess for a full single-file update
        // fires when activation ends.
        InterceptorSpec.Builder fullBuilder2 = InterceptorSpec.Builder.newBuilder();
        fullBuilder2.setInterceptorClass(ActivateSingleFullInterceptor.class);
        fullBuilder2.setTypeToken(new UpdateCallbackHolder(
                createTaskCallback(listener),
                spyFactory.create(ActivateSingleFullInterceptor.class)));
        specs.add(fullBuilder2.build());

        return specs;

    }

    /**
     * Callback for the final activation step of each sequence. It reports the failure with the
     * input of UpdateModeBranchInterceptor, or reports success with the output of the same
     * interceptor.
     */
    private static UpdateCallback createTaskCallback(
            UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new UpdateCallback() {
            @Override
            public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable error) {
                super.onError(chain, interceptor, error);
                // onError reports the input of the mode branch, while onEnd below reports its
                // output, so the two listener calls can receive different values.
                listener.onUpdateFailed(chain.getInputOf(UpdateModeBranchInterceptor.class), error);
            }

            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                listener.onUpdateSuccess(chain.getOutputOf(UpdateModeBranchInterceptor.class));
            }
        };
    }

    /**
     * Failure-only callback shared by the check, merge and unzip steps. It sends the same
     * onUpdateFailed event as the task callback, but sends nothing on success.
     */
    private static UpdateCallback createFailureCallback(
            UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new UpdateCallback() {

            @Override
            public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable error) {
                super.onError(chain, interceptor, error);
                listener.onUpdateFailed(chain.getInputOf(UpdateModeBranchInterceptor.class), error);
            }
        };
    }

    /**
     * Wraps the zip patch and zip full sequences under UpdateModeBranchInterceptor, in the same
     * layout as the single-file branch.
     */
    private static InterceptorSpec zipBranch(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        BranchBase.Builder zipBuilder = new BranchBase.Builder();

        zipBuilder.branch("patch")
                .addInterceptors(zipUpdateSpecs(listener, targetFile, updateDirInfo,
                        spyFactory));
        // The "full" zip sequence is supplied by channelUpdateSpecs.
        zipBuilder.branch("full")
                .addInterceptors(channelUpdateSpecs(listener, targetFile, updateDirInfo,
                        spyFactory));

        return zipBuilder.interceptor(UpdateModeBranchInterceptor.class);
    }

    /**
     * Callback for the download steps only, covering failure, success and retry. Failure and retry
     * pass the input of the mode branch interceptor, while success passes its output.
     */
    private static UpdateCallback createUpdateResultCallback(
            UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new UpdateCallback() {

            @Override
            public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable throwable) {
                super.onError(chain, interceptor, throwable);
                listener.onDownloadFailed(chain.getInputOf(UpdateModeBranchInterceptor.class), throwable);

            }

            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                listener.onDownloadSuccess(chain.getOutputOf(UpdateModeBranchInterceptor.class));
            }

            @Override
            public <T> void onRetry(Chain<T> chain, Interceptor interceptor) {
                super.onRetry(chain, interceptor);
                // Each retry reported by the chain gives one onDownloadRetry call, so a listener
                // may see several of these before a final success or failure.
                listener.onDownloadRetry(chain.getInputOf(UpdateModeBranchInterceptor.class));
            }

        };

    }

    /**
     * Callback for CheckUpdateInterceptor. On failure it hands back the channel map that was
     * checked, and on success it also groups the found packages by access key.
     */
    private static UpdateCallback createChannelListCallback(
            UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new UpdateCallback() {

            @Override
            public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable error) {
                super.onError(chain, interceptor, error);
                // The input of CheckUpdateInterceptor is read as the channel map, matching the
                // channelMap passed to it as a constructor argument.
                Map<String, Map<String, Object>> channelMap =
                        chain.getInputOf(CheckUpdateInterceptor.class);

                listener.onCheckUpdateFailed(channelMap, error);
            }

            @Override
            public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
                super.onEnd(chain, interceptor);
                List<UpdatePackage> packages =
                        chain.getOutputOf(CheckUpdateInterceptor.class);
                Map<String, Map<String, Object>> channelMap =
                        chain.getInputOf(CheckUpdateInterceptor.class);
                // Packages are grouped by access key, with the original order kept within each
                // key. For example, packages p1 (key A), p2 (key B) and p3 (key A) give {A: [p1,
                // p3], B: [p2]}. An empty package list gives an empty map.
                Map<String, List<UpdatePackage>> localPackagesMap = new HashMap<>();

                for (UpdatePackage localPackage : packages) {
                    String key = localPackage.getAccessKey();
                    List<UpdatePackage> localValues = localPackagesMap.get(key);
                    // A new list is made only the first time a key is seen. Putting it back on
                    // every pass is harmless, because the same list object is stored again.
                    if (localValues == null) {
                        localValues = new ArrayList<>();
                    }
                    localValues.add(localPackage);
                    localPackagesMap.put(key, localValues);
                }
                // The map is a new HashMap, so its key order is not tied to the order of the
                // packages.
                listener.onCheckUpdateSuccess(channelMap, localPackagesMap);
            }


        };
    }

    /**
     * Builds the zip full sequence: task marker, full download, check, unzip, activation.
     * Unzipping comes after the check, so only a download that passed the check is extracted.
     */
    private static List<InterceptorSpec> channelUpdateSpecs(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        List<InterceptorSpec> specs = new ArrayList<>();

        InterceptorSpec.Builder fullTaskBuilder = InterceptorSpec.Builder.newBuilder();
        fullTaskBuilder.setInterceptorClass(FullUpdateTask.class);
        specs.add(fullTaskBuilder.build());
        InterceptorSpec.Builder fullBuilder = InterceptorSpec.Builder.newBuilder();
        fullBuilder.setInterceptorClass(DownloadZipFullInterceptor.class);
        fullBuilder.setArgs(updateDirInfo, targetFile);
        fullBuilder.setTypeToken(new UpdateCallbackHolder(
                createUpdateResultCallback(listener),
                spyFactory.create(DownloadZipFullInterceptor.class)));
        specs.add(fullBuilder.build());

        InterceptorSpec.Builder fullFailBuilder = InterceptorSpec.Builder.newBuilder();
        fullFailBuilder.setInterceptorClass(CheckZipFullInterceptor.class);
        fullFailBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(
                        CheckZipFullInterceptor.class)));
        specs.add(fullFailBuilder.build());

        // The unzip step reports failures through the same failure-only callback as the check.
        InterceptorSpec.Builder clearFailBuilder = InterceptorSpec.Builder.newBuilder();
        clearFailBuilder.setInterceptorClass(UnzipFullInterceptor.class);
        clearFailBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(
                        UnzipFullInterceptor.class)));
        specs.add(clearFailBuilder.build());
        // Unlike the earlier steps, no spy callback from spyFactory is attached to this activation
        // step; only the task callback is.
        InterceptorSpec.Builder fullBuilder2 = InterceptorSpec.Builder.newBuilder();
        fullBuilder2.setInterceptorClass(ActivateZipFullInterceptor.class);
        fullBuilder2.setTypeToken(new UpdateCallbackHolder(
                createTaskCallback(listener)));
        specs.add(fullBuilder2.build());

        return specs;

    }

    /**
     * Archive files also get a patch/full split under UpdateModeBranchInterceptor, but both
     * branches are filled from the empty-spec helpers.
     */
    private static InterceptorSpec archiveBranch(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        BranchBase.Builder zipBuilder = new BranchBase.Builder();

        zipBuilder.branch("patch")
                .addInterceptors(emptyPatchSpecs(listener, targetFile, updateDirInfo));
        zipBuilder.branch("full")
                .addInterceptors(emptyFullSpecs(listener, targetFile, updateDirInfo));

        return zipBuilder.interceptor(UpdateModeBranchInterceptor.class);
    }

    /**
     * Builds the zip patch sequence: task marker, patch download, patch check, merge, merged-zip
     * check, unzip, activation. This is the single-file patch order with an unzip step added
     * before activation.
     */
    private static List<InterceptorSpec> zipUpdateSpecs(
            UpdateListener listener,
            File targetFile,
            GeckoConfig updateDirInfo,
            CallbackFactory spyFactory) {
        List<InterceptorSpec> specs = new ArrayList<>();

        InterceptorSpec.Builder patchTaskBuilder = InterceptorSpec.Builder.newBuilder();
        patchTaskBuilder.setInterceptorClass(PatchUpdateTask.class);
        specs.add(patchTaskBuilder.build());

        InterceptorSpec.Builder patchBuilder = InterceptorSpec.Builder.newBuilder();
        patchBuilder.setInterceptorClass(DownloadZipPatchInterceptor.class);
        patchBuilder.setArgs(updateDirInfo, targetFile);
        patchBuilder.setTypeToken(new UpdateCallbackHolder(
                createUpdateResultCallback(listener),
                spyFactory.create(
                        DownloadZipPatchInterceptor.class)));
        specs.add(patchBuilder.build());

        InterceptorSpec.Builder patchFailBuilder = InterceptorSpec.Builder.newBuilder();
        patchFailBuilder.setInterceptorClass(CheckZipPatchInterceptor.class);
        patchFailBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(
                        CheckZipPatchInterceptor.class)));
        specs.add(patchFailBuilder.build());

        InterceptorSpec.Builder patchResultBuilder = InterceptorSpec.Builder.newBuilder();
        patchResultBuilder.setInterceptorClass(MergeZipPatchInterceptor.class);
        // As in the single-file case, merging is the only step after download that takes the
        // config as an argument.
        patchResultBuilder.setArgs(updateDirInfo);
        patchResultBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(
                        MergeZipPatchInterceptor.class)));
        specs.add(patchResultBuilder.build());

        InterceptorSpec.Builder verifyBuilder = InterceptorSpec.Builder.newBuilder();
        verifyBuilder.setInterceptorClass(CheckMergedZipInterceptor.class);
        verifyBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(
                        CheckMergedZipInterceptor.class)));
        specs.add(verifyBuilder.build());

        // Unzipping runs after the merged archive has been checked, so a failed check stops the
        // sequence before any extraction.
        InterceptorSpec.Builder unzipBuilder = InterceptorSpec.Builder.newBuilder();
        unzipBuilder.setInterceptorClass(UnzipPatchInterceptor.class);
        unzipBuilder.setTypeToken(new UpdateCallbackHolder(
                createFailureCallback(listener),
                spyFactory.create(UnzipPatchInterceptor.class)));
        specs.add(unzipBuilder.build());

        // The activation step has only the task callback, with no spy attached, the same as the
        // zip full sequence.
        InterceptorSpec.Builder copyBuilder = InterceptorSpec.Builder.newBuilder();
        copyBuilder.setInterceptorClass(ActivateZipPatchInterceptor.class);
        copyBuilder.setTypeToken(new UpdateCallbackHolder(
                createTaskCallback(listener)));
        specs.add(copyBuilder.build());

        return specs;

    }

}
