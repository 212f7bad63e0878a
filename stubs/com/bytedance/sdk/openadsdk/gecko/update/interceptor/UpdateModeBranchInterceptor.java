/* Stand-in for the ad SDK's update-mode branch: picks "patch" when the package has a patch, else "full". */
package com.bytedance.sdk.openadsdk.gecko.update.interceptor;

import com.bytedance.sdk.openadsdk.interceptor.BranchInterceptor;
import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

public class UpdateModeBranchInterceptor extends BranchInterceptor<UpdatePackage, UpdatePackage> {

    @Override
    protected String selectBranch(Chain<UpdatePackage> chain, UpdatePackage input) {
        return input.getPatch() != null ? "patch" : "full";
    }
}
