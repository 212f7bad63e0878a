/* Stand-in for Material's NavigationView: shows the items of the menu named by app:menu as clickable rows that report to the item-selected listener. */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Material's view takes its colours and shape from the theme, adds header layouts and shows
 * submenus and checked items; this one gives a white frame one plain text row per visible
 * top-level item, and a submenu's own items get no rows.
 */
public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    // As in the library: a wrap_content drawer is 280dp wide (or the parent's width if narrower).
    private static final int MAX_WIDTH_DP = 280;

    private final Menu menu;
    private final LinearLayout rows;
    private final int maxWidth;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = dp(MAX_WIDTH_DP);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(0, dp(8), 0, dp(8));
        addView(rows, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A PopupMenu is only used as a source of a framework Menu to inflate into.
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = menuResource(context, attrs);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
            showItems();
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The app's {@code app:menu} attribute, looked up by name. */
    private static int menuResource(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        // Only the menu attribute is read, found by name among the app's resources; other
        // NavigationView attributes such as headerLayout or item colours are ignored.
        int menuAttr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (menuAttr == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {menuAttr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    private void showItems() {
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.BLACK);
            row.setMinHeight(dp(48));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(dp(32));
            row.setEnabled(item.isEnabled());
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener's result is dropped, while in Material a true result marks
                        // a checkable item as checked.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(size, maxWidth), MeasureSpec.EXACTLY);
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
