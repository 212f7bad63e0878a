/* Stand-in for androidx.appcompat's AppCompatActivity: a plain android.app.Activity with activity-result registration and onSupportNavigateUp. */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class AppCompatActivity extends Activity {

    // Request codes handed to startActivityForResult, one per registration (as androidx, above 0xFFFF).
    private static final int FIRST_REQUEST_CODE = 0x10000;

    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    /** Called when the up button is pressed; by default navigates to the parent activity. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /**
     * Registers a contract and its callback. May be called before onCreate (e.g. from a field
     * initializer). The returned launcher starts the activity for result; the result that comes
     * back through onActivityResult is parsed by the contract and handed to the callback.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = nextRequestCode++;
        final Registration<I, O> registration = new Registration<>(contract, callback);
        registrations.put(requestCode, registration);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(registration.contract.createIntent(AppCompatActivity.this, input),
                        requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.dispatch(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void dispatch(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
