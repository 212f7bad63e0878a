/*
 * Adds nothing to ParallelInterceptor beyond fixing its element type to UpdatePackage.
 */
package com.bytedance.sdk.openadsdk.gecko.update;

import com.bytedance.sdk.openadsdk.interceptor.ParallelInterceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

public class UpdatePackageTask extends ParallelInterceptor<UpdatePackage> {
}
