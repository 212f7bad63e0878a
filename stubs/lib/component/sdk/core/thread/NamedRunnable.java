/* Stand-in for the ad SDK's named task: a Runnable that carries a name for logs. */
package lib.component.sdk.core.thread;

public abstract class NamedRunnable extends app.thread.NamedRunnable {

    public NamedRunnable(String name) {
        super(name);
    }
}
