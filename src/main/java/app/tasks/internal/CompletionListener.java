/*
 * Single callback through which ListenerQueue tells a queued listener that a task has finished.
 */
package app.tasks.internal;

interface CompletionListener<TResult> {

    void onComplete(Task<TResult> task);

}
