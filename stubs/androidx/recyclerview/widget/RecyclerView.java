/* Stand-in for androidx.recyclerview's RecyclerView: a vertical, scrollable list that lays out one adapter view per item (no recycling across scroll). */
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The item views sit, in adapter order, in one vertical LinearLayout that is this view's only
 * child. Each notifyDataSetChanged binds every position again, reusing the holder already at that
 * position when its view type matches. Nothing is laid out until both an adapter and a layout
 * manager are set, as in the library.
 */
public class RecyclerView extends ScrollView {

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }
    }

    private final LinearLayout items;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        // Only whether a manager is set matters: any manager gives the same vertical list, unlike
        // the library, where the manager does the layout.
        this.layoutManager = layout;
        dataSetChanged();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        holders.clear();
        items.removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        dataSetChanged();
    }

    private void dataSetChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            layoutItems();
        } else {
            // Off the main thread this stub posts the rebind to the main looper; the library makes
            // no such hop.
            new Handler(Looper.getMainLooper()).post(this::layoutItems);
        }
    }

    private void layoutItems() {
        if (adapter != null && layoutManager != null) {
            bindAll(adapter);
        }
    }

    @SuppressWarnings("unchecked")
    private <VH extends ViewHolder> void bindAll(Adapter<VH> adapter) {
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            VH holder;
            if (position < holders.size() && holders.get(position).itemViewType == viewType) {
                holder = (VH) holders.get(position);
            } else {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.itemViewType = viewType;
                if (position < holders.size()) {
                    items.removeViewAt(position);
                    holders.set(position, holder);
                } else {
                    holders.add(holder);
                }
                items.addView(holder.itemView, position);
            }
            adapter.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            int last = holders.size() - 1;
            holders.remove(last);
            items.removeViewAt(last);
        }
    }
}
