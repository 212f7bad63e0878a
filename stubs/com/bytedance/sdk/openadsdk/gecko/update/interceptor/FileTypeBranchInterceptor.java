/* Stand-in for the ad SDK's file-type branch: picks the zip, single-file or archive branch by the package's type. */
package com.bytedance.sdk.openadsdk.gecko.update.interceptor;

import com.bytedance.sdk.openadsdk.interceptor.BranchInterceptor;
import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

public class FileTypeBranchInterceptor extends BranchInterceptor<UpdatePackage, Object> {

    @Override
    protected String selectBranch(Chain<Object> chain, UpdatePackage input) {
        switch (input.getPackageType()) {
            case UpdatePackage.TYPE_ZIP:
                return "branch_zip";
            case UpdatePackage.TYPE_SINGLE_FILE:
                return "branch_single_file";
            case UpdatePackage.TYPE_MYARCHIVE_FILE:
                return "branch_myarchive_file";
            default:
                throw new IllegalArgumentException("unknown package type: " + input.getPackageType());
        }
    }
}
