/*
 * Exposes a shared ExecutorFactory, a DefaultExecutorFactory kept in a volatile static field.
 */
package app.util.base;

public final class ExecutorFactoryHolder
{
    private static volatile ExecutorFactory factory = new DefaultExecutorFactory();

    public static ExecutorFactory getFactory()
    {
        return factory;
    }
}
