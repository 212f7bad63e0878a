/*
 * Mutable bundle of event fields: category, tag, label, refer, event source, extra value and
 * duration. Every setter returns this, so a call chain fills it in one expression. All fields
 * start null, including the boxed duration.
 */
package com.bytedance.sdk.openadsdk.core;

public class EventParams {
    private String category;
    /**
     * Boxed, so getDuration returns null when unset; unboxing that result to a long throws
     * NullPointerException.
     */
    private Long duration;
    private String eventSource;
    private String extraValue;
    private String label;
    private String refer;
    private String tag;

    public String getExtraValue() {
        return this.extraValue;
    }

    public EventParams setDuration(Long l) {
        this.duration = l;
        return this;
    }

    public EventParams setTag(String str) {
        this.tag = str;
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public EventParams setLabel(String str) {
        this.label = str;
        return this;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCategory() {
        return this.category;
    }

    public EventParams setExtraValue(String str) {
        this.extraValue = str;
        return this;
    }

    public EventParams setCategory(String str) {
        this.category = str;
        return this;
    }

    public EventParams setRefer(String str) {
        this.refer = str;
        return this;
    }

    public String getRefer() {
        return this.refer;
    }

    public EventParams setEventSource(String str) {
        this.eventSource = str;
        return this;
    }

    public Long getDuration() {
        return this.duration;
    }

    public String getEventSource() {
        return this.eventSource;
    }
}
