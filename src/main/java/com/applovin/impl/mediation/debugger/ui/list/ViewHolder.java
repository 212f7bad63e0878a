/*
 * Caches the text and icon views of one inflated row and fills them from a ListItemViewModel. It
 * also remembers the row's position and item so that ListAdapter's click handler can read them
 * back.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView primaryText;
    /**
     * text2 and the icons are null when the row's layout lacks them, so bind checks each one
     * before use.
     */
    public TextView secondaryText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    private int position;
    private ListItemViewModel item;

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public ListItemViewModel getItem() {
        return item;
    }

    public void bind(ListItemViewModel item) {
        this.item = item;

        primaryText.setText(item.getTitle());
        primaryText.setTextColor(item.getTextColor());

        if (secondaryText != null) {
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                // Typeface and visibility are reset on every bind because a recycled row may still
                // be bold or hidden from an earlier item.
                secondaryText.setTypeface(null, Typeface.NORMAL);
                secondaryText.setVisibility(View.VISIBLE);
                secondaryText.setText(item.getSubtitle());
                secondaryText.setTextColor(item.getSecondaryTextColor());

                if (item.isBoldSubtitle()) {
                    secondaryText.setTypeface(null, Typeface.BOLD);
                }

            } else {
                secondaryText.setVisibility(View.GONE);
            }
        }

        if (leftIcon != null) {
            // A resource id above zero means an icon; the default of zero hides it.
            if (item.getLeftIconResource() > 0) {
                leftIcon.setImageResource(item.getLeftIconResource());
                leftIcon.setColorFilter(item.getLeftIconColor());
                leftIcon.setVisibility(View.VISIBLE);
            } else {
                leftIcon.setVisibility(View.GONE);
            }
        }

        if (rightIcon != null) {
            if (item.getRightIconResource() > 0) {
                rightIcon.setImageResource(item.getRightIconResource());
                rightIcon.setColorFilter(item.getRightIconColor());
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
        }
    }
}
