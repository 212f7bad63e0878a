/* Stand-in for androidx.activity's ActivityResultCallback: receives a parsed activity result. */
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
