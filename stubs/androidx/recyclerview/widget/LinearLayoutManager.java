/* Stand-in for androidx.recyclerview's LinearLayoutManager: marks a RecyclerView as a vertical list. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
