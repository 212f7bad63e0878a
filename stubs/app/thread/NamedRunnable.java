/* Stand-in for the ad SDK's named task: a Runnable that carries a name for logs. */
package app.thread;

public abstract class NamedRunnable implements Runnable {

    private final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
