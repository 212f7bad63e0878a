/*
 * Holds what one list row shows: a type that picks its layout and recycling slot, its enabled
 * state, title and subtitle text, colors and icon resources. Builder collects values, and build
 * copies them into a new model, so later setter calls leave models already built unchanged.
 * Subclasses instead use the type-only constructor and set the protected fields themselves.
 * ItemType maps each type to a view-type number and a layout resource for ListAdapter.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.sdk.utils.ColorUtils;
import com.applovin.sdk.R;

public class ListItemViewModel {
    protected ItemType type;
    protected boolean enabled;
    protected SpannedString title;
    protected SpannedString subtitle;
    protected String accessibilityText;
    protected String identifier;
    /**
     * Zero means no icon; ViewHolder hides an icon whose resource is not above zero.
     */
    protected int rightIconResource = 0;
    protected int leftIconResource = 0;
    protected int textColor = Color.BLACK;
    protected int secondaryTextColor = Color.BLACK;
    protected int leftIconColor = 0;
    protected int rightIconColor = 0;
    protected boolean boldSubtitle;

    /**
     * Copies every builder field, so the model keeps the values the builder held at build time.
     */
    private ListItemViewModel(Builder builder) {
        this.type = builder.type;
        this.enabled = builder.enabled;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.accessibilityText = builder.accessibilityText;
        this.identifier = builder.identifier;
        this.leftIconResource = builder.leftIconResource;
        this.rightIconResource = builder.rightIconResource;
        this.textColor = builder.textColor;
        this.secondaryTextColor = builder.secondaryTextColor;
        this.leftIconColor = builder.leftIconColor;
        this.rightIconColor = builder.rightIconColor;
        this.boldSubtitle = builder.boldSubtitle;
    }

    /**
     * Leaves every other field at its default: disabled, no title or subtitle, black text and no
     * icons.
     */
    protected ListItemViewModel(ItemType type) {
        this.type = type;
    }

    /**
     * COUNT is not a row type; its value is one above the highest real type. This gives
     * ListAdapter 5, and the real types use 0 to 4, below the count as BaseAdapter requires.
     */
    public static int getViewTypeCount() {
        return ItemType.COUNT.getValue();
    }

    public static Builder builder(ItemType type) {
        return new Builder(type);
    }

    public static Builder rightDetailBuilder() {
        return builder(ItemType.RIGHT_DETAIL);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public SpannedString getSubtitle() {
        return subtitle;
    }

    public int getLeftIconResource() {
        return leftIconResource;
    }

    public boolean isBoldSubtitle() {
        return boldSubtitle;
    }

    public int getRightIconResource() {
        return rightIconResource;
    }

    public int getRightIconColor() {
        return rightIconColor;
    }

    public int getViewType() {
        return type.getValue();
    }

    public int getLayoutResource() {
        return type.getLayoutResource();
    }

    public SpannedString getTitle() {
        return title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getLeftIconColor() {
        return leftIconColor;
    }

    /**
     * Each value is the row's view type for ListView recycling, so the values must stay distinct
     * and below COUNT.
     */
    public enum ItemType {
        SECTION(0),
        SECTION_CENTERED(1),
        SIMPLE(2),
        DETAIL(3),
        RIGHT_DETAIL(4),
        COUNT(5);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * RIGHT_DETAIL and any type not tested earlier, COUNT included, get the right-detail
         * layout. SIMPLE uses the platform's one-line layout, which has only text1.
         */
        public int getLayoutResource() {
            if (this == SECTION) {
                return R.layout.list_item_section_left;
            } else if (this == SECTION_CENTERED) {
                return R.layout.list_item_section_centered;
            } else if (this == SIMPLE) {
                return android.R.layout.simple_list_item_1;
            } else if (this == DETAIL) {
                return R.layout.list_item_detail;
            } else {
                return R.layout.list_item_right_detail;
            }
        }
    }

    /**
     * Fields start at the same defaults as the model, and every setter returns the builder for
     * chaining.
     */
    public static class Builder {
        /**
         * Defaults to false, so built rows are disabled unless setEnabled(true) is called.
         */
        boolean enabled;
        SpannedString title;
        SpannedString subtitle;
        String accessibilityText;
        String identifier;
        int leftIconResource = 0;
        int rightIconResource = 0;
        int textColor = Color.BLACK;
        int secondaryTextColor = Color.BLACK;
        int leftIconColor = 0;
        int rightIconColor = 0;
        boolean boldSubtitle;
        final ItemType type;

        public Builder(ItemType type) {
            this.type = type;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * A null or empty string becomes a null title rather than an empty span.
         */
        public Builder setTitle(String title) {
            setTitle(!TextUtils.isEmpty(title) ? new SpannedString(title) : null);
            return this;
        }

        public Builder setTitle(SpannedString title) {
            this.title = title;
            return this;
        }

        public Builder setSecondaryTextColor(int color) {
            secondaryTextColor = color;
            return this;
        }

        public Builder setSubtitle(SpannedString subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Same rule as the String setTitle: null or empty gives null, which ViewHolder treats as
         * no subtitle and hides the second line.
         */
        public Builder setSubtitle(String subtitle) {
            setSubtitle(!TextUtils.isEmpty(subtitle) ? new SpannedString(subtitle) : null);
            return this;
        }

        public Builder setBoldSubtitle(boolean bold) {
            boldSubtitle = bold;
            return this;
        }

        public Builder setRightIconResource(int resource) {
            rightIconResource = resource;
            return this;
        }

        public Builder setRightIconColor(int color) {
            rightIconColor = color;
            return this;
        }

        /**
         * Sets the disclosure drawable and tints it with the text_secondary color resolved from
         * the given context.
         */
        public Builder setDefaultRightIcon(Context context) {
            rightIconResource = R.drawable.ic_disclosure_indicator;
            rightIconColor = ColorUtils.getColor(R.color.text_secondary, context);
            return this;
        }

        public Builder setAccessibilityText(String accessibilityText) {
            this.accessibilityText = accessibilityText;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        /**
         * Each call makes a new model, so one builder can produce several rows.
         */
        public ListItemViewModel build() {
            return new ListItemViewModel(this);
        }
    }

}
