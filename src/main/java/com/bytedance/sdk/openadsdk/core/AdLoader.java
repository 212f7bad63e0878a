package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.ad.AdParseResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 通用广告信息请求器
 *
 * @param <T> 解析的数据对象
 */
public interface AdLoader<T> {
    /**
     * 请求广告
     *
     * @param adSlot      广告位信息
     * @param info        请求信息
     * @param count       加载广告数量
     * @param callback    加载回调
     */
    void loadAd(AdSlot adSlot, RequestInfo info, int count, AdLoadCallback callback);

    /**
     * 加载返回数据
     *
     * @param ob       返回数据体
     * @param callback 结果回调
     */
    void loadFromJson(JSONObject ob, ResponseLoadCallback callback);

    /**
     * 解析广告数据
     *
     * @param list 解析的数据
     * @return 返回解析后的广告信息
     */
    AdParseResult buildAds(List<T> list);

    /**
     * 设置广告数据中的过滤词能力
     *
     * @param material 广告信息
     * @param words    过滤词
     */
    void setFilterWords(AdMaterial material, List<FilterWord> words);

    ResourceManifest getAdConfig();

    /**
     * 转换返回数据
     *
     * @param data 返回数据体
     * @return 转换后的数据体
     */
    JSONObject convertJson(JSONObject data);

    /**
     * 解析广告信息
     *
     * @param data 原始数据体
     * @return 将解析后广告信息
     */
    AdParseResult parseAd(JSONObject data);

    /**
     * Callback for loadAd: a successful load delivers the ads grouped as a SlotGroup, and a
     * failure delivers a numeric code with a message.
     */
    interface AdLoadCallback {
        void onSuccess(SlotGroup group);

        void onError(int code, String message);
    }

    /**
     * Callback for loadFromJson, which delivers the parsed response data rather than a slot group.
     */
    interface ResponseLoadCallback {
        void onSuccess(AdResponse.ResponseData ad);

        void onError(int code, String message);
    }
}
