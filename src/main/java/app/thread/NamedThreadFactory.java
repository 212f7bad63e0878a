/*
 * Creates non-daemon threads in a named thread group, naming each with the prefix and a running
 * number. The priority setting picks the lowest priority or a fixed level, depending on the
 * priority the new thread inherits.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter;

    private final ThreadGroup threadGroup;

    private final String namePrefix;

    private final int priority;

    public NamedThreadFactory(int priority, String name) {
        // Numbering starts at 1 and the counter is atomic, so concurrent callers get distinct
        // names such as "..._1" and "..._2".
        this.threadCounter = new AtomicInteger(1);
        this.priority = priority;
        this.threadGroup = new ThreadGroup("tt_pangle_group_" + name);
        this.namePrefix = "tt_pangle_thread_" + name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(this.threadGroup, runnable, this.namePrefix + "_" + this.threadCounter.getAndIncrement());
        // A thread inherits daemon status from the thread that creates it, so this forces every
        // created thread to keep the JVM alive.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        int i = this.priority;
        // Only a priority of 1 is applied as given; otherwise a thread that inherited something
        // other than 5 gets 3 and one that inherited 5 keeps 5, so priority 10 from a
        // normal-priority thread gives 5.
        if (i == 1) {
            thread.setPriority(1);
        } else if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(3);
        } else {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
