/* Stand-in for the ad SDK's network library HTTP stack: the type of a pluggable transport the image loader can hold. */
package com.bytedance.sdk.component.adnet.face;

public interface IHttpStack {
}
