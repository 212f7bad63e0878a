/*
 * Checks the task library. A TaskCompletionSource is completed once, by value or by exception.
 * Listeners and continuations run on the executor they were given. The test executor only queues
 * work, so each test controls when callbacks run by draining the queue with runQueued. The tests
 * cover the order in which callbacks fire, completing a task twice, a failure passing through
 * success-only continuations, how getResult reports a stored exception, and continueWithTask
 * waiting for the task it returns.
 */
package app.tasks.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task library: one-time completion, listeners on their executor, continuations. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final List<Runnable> queued = new ArrayList<>();
    /**
     * This executor runs nothing by itself; queued work runs only when runQueued is called.
     */
    private final Executor later = queued::add;

    private void runQueued() {
        while (!queued.isEmpty()) {
            // The loop drains work queued while it runs, for example the listener that a
            // continuation's own result queues.
            queued.remove(0).run();
        }
    }

    @Test
    public void aResultReachesListenersOnTheirExecutorAndFlowsThroughContinuations() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Object> seen = new ArrayList<>();
        Task<Integer> length = source.getTask().continueWith(later, task -> task.getResult().length());
        length.addOnSuccessListener(later, seen::add);
        source.getTask().addOnCompleteListener(later, task -> seen.add("complete " + task.isSuccessful()));
        assertFalse(source.getTask().isComplete());

        source.setResult("hello");
        // setResult runs nothing yet, because every callback was given the queueing executor.
        assertTrue(seen.isEmpty());
        runQueued();
        // Trace: setResult queues the continuation, then the complete listener. Running the
        // continuation completes length with 5 and queues its success listener behind the complete
        // listener, giving "complete true" then 5.
        assertEquals(List.of("complete true", 5), seen);

        // Added after completion with a direct executor, the listener runs at once, during this
        // call.
        source.getTask().addOnSuccessListener(Runnable::run, seen::add);
        assertEquals("hello", seen.get(2));
        // A finished task refuses a second result: trySetResult returns false, setResult throws,
        // and the first value stays.
        assertFalse(source.trySetResult("again"));
        try {
            source.setResult("again");
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("hello", source.getTask().getResult());
    }

    @Test
    public void aFailureSkipsSuccessContinuationsAndIsRethrownAsStored() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Object> seen = new ArrayList<>();
        Task<String> next = source.getTask().onSuccessTask(later, value -> {
            seen.add("continued");
            return null;
        });
        next.addOnFailureListener(later, seen::add);
        IOException error = new IOException("offline");

        assertTrue(source.trySetException(error));
        runQueued();
        // Only the error is recorded; the success continuation never ran, and its task takes on
        // the same failure.
        assertEquals(List.of(error), seen);
        assertFalse(next.isSuccessful());
        try {
            // getResult with a matching exception class rethrows the stored exception itself.
            source.getTask().getResult(IOException.class);
            fail();
        } catch (IOException thrown) {
            assertSame(error, thrown);
        }
        try {
            // Plain getResult wraps the stored exception in RuntimeExecutionException instead.
            source.getTask().getResult();
            fail();
        } catch (RuntimeExecutionException wrapped) {
            assertSame(error, wrapped.getCause());
        }
    }

    @Test
    public void continueWithTaskFinishesWithTheTaskItReturns() {
        TaskCompletionSource<String> first = new TaskCompletionSource<>();
        TaskCompletionSource<Integer> inner = new TaskCompletionSource<>();
        // The chained task completes only when the task returned by the continuation completes,
        // and with that task's value.
        Task<Integer> chained = first.getTask().continueWithTask(Runnable::run, task -> inner.getTask());

        first.setResult("ignored");
        assertFalse(chained.isComplete());
        inner.setResult(7);
        assertTrue(chained.isSuccessful());
        assertEquals(Integer.valueOf(7), chained.getResult());
        // A successful task reports no exception.
        assertNull(chained.getException());
    }
}
