/*
 * Executor that runs each command at once on the calling thread.
 */
package app.util.task;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
