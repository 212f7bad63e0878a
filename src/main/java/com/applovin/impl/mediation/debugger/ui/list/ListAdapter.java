/*
 * Turns sectioned data from a subclass into one flat list of rows for an Android ListView, and
 * maps row clicks back to a section and a row within it. notifyDataSetChanged rebuilds the flat
 * list and records where each section starts. getView and the other adapter methods then read only
 * that list. Clicks go from the ViewHolder tagged on each row, through findPosition, to the
 * registered listener.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ListAdapter extends BaseAdapter implements View.OnClickListener {
    protected final Context context;
    private final LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private List<ListItemViewModel> items = new ArrayList<>();
    /**
     * Flat index of each non-empty section's header row, keyed by section number; empty sections
     * get no entry and are skipped by findPosition.
     */
    private Map<Integer, Integer> sectionOffsets = new HashMap<>();

    protected ListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Walks sections in order and picks the first whose header-plus-rows range reaches index; the
     * row is index minus header index minus one. With counts 2, 0, 3 the offsets are 0 and 3, so
     * index 4 gives section 2, row 0. The header at 3 gives row -1, and the trailing blank row at
     * 7 matches nothing and gives null. Counts are read live, so they must still match the last
     * rebuild.
     */
    private ListPosition findPosition(int index) {
        for (int sectionId = 0; sectionId < getSectionCount(); sectionId++) {
            Integer sectionOffset = sectionOffsets.get(sectionId);

            if (sectionOffset == null) {
                continue;
            }

            int itemsInSection = getItemCountInSection(sectionId);

            if (index <= sectionOffset + itemsInSection) {
                int itemIndex = index - (sectionOffset + 1);
                return new ListPosition(sectionId, itemIndex);
            }
        }
        return null;
    }

    /**
     * ListView expects adapter changes on the UI thread, so the rebuild is posted there and can be
     * requested from any thread.
     */
    public void refreshOnUiThread() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    protected abstract int getItemCountInSection(int section);

    /**
     * Draws every row of the list, one below the other, into a single bitmap.
     */
    public Bitmap renderToBitmap(ListView listView) {
        int itemCount = getCount();
        // Rows take the list's current width exactly and their own natural height.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        List<Bitmap> bitmaps = new ArrayList<>(itemCount);
        int totalHeight = 0;

        for (int i = 0; i < itemCount; i++) {
            // Passing null makes getView inflate a fresh view for every row instead of reusing one
            // shown on screen.
            View childView = getView(i, null, listView);
            childView.measure(measuredWidth, measuredHeight);
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(childView.getMeasuredWidth(), childView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            childView.draw(canvas);
            bitmaps.add(bitmap);
            totalHeight += childView.getMeasuredHeight();
        }

        // Bitmap.createBitmap rejects a zero size, so this needs a laid-out list whose row heights
        // add up to more than zero.
        Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBitmap);

        Paint paint = new Paint();
        int iHeight = 0;

        for (Bitmap bitmap : bitmaps) {
            bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
            iHeight += bitmap.getHeight();

            bitmap.recycle();
        }

        return bigBitmap;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    protected abstract int getSectionCount();

    protected abstract List<ListItemViewModel> getSectionItems(int section);

    protected abstract ListItemViewModel getSectionHeader(int section);

    public ListItemViewModel getListItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getListItem(position).getViewType();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItemViewModel listItem = getListItem(position);
        ViewHolder holder;

        // getItemViewType feeds ListView's recycling, so a reused view already has this item's
        // layout; only new views are inflated, tagged with a holder and given the click listener.
        if (view == null) {
            view = inflater.inflate(listItem.getLayoutResource(), parent, false);

            holder = new ViewHolder();
            holder.primaryText = view.findViewById(android.R.id.text1);
            holder.secondaryText = view.findViewById(android.R.id.text2);
            holder.leftIcon = view.findViewById(R.id.left_icon);
            holder.rightIcon = view.findViewById(R.id.right_icon);

            view.setTag(holder);
            view.setOnClickListener(this);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Position and item are set on every call because a recycled holder still carries the
        // previous row's.
        holder.setPosition(position);
        holder.bind(listItem);
        view.setEnabled(listItem.isEnabled());

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return ListItemViewModel.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return getListItem(position).isEnabled();
    }

    @Override
    public void notifyDataSetChanged() {
        // A new list replaces the old one, and each section with items adds its header and then
        // its rows. Counts 2, 0, 3 give offsets 0 and 3 and eight rows, counting the trailing
        // blank one.
        items = new ArrayList<>();

        Integer sections = getSectionCount();
        sectionOffsets = new HashMap<>(sections);
        Integer currentOffset = 0;

        for (int section = 0; section < sections; section++) {
            // This count decides the skip and the offset step, so it must equal the size of
            // getSectionItems for offsets to line up.
            Integer sectionItems = getItemCountInSection(section);

            if (sectionItems == 0) {
                continue;
            }

            items.add(getSectionHeader(section));
            items.addAll(getSectionItems(section));
            sectionOffsets.put(section, currentOffset);
            currentOffset += sectionItems + 1;
        }

        // NOTE: add an empty section item at the end of the list
        items.add(new SectionListItem(""));

        // Observers are told only now, so they read the rebuilt row count.
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The holder gives the item and position from its last bind; nothing is called without a
        // listener or when findPosition returns null.
        ViewHolder holder = (ViewHolder) v.getTag();
        ListItemViewModel item = holder.getItem();
        ListPosition position = findPosition(holder.getPosition());
        if (clickListener != null && position != null) {
            clickListener.onItemClick(position, item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ListPosition position, ListItemViewModel item);
    }
}
