/* Stand-in for the ad SDK's named network task: a Runnable that carries a name for logs. */
package app.sdk.net.core.thread;

public abstract class NamedTask extends app.thread.NamedRunnable {

    public NamedTask(String name) {
        super(name);
    }
}
