package app.dynamic.wrapper;

/**
 * Wraps any object (null included) in an IObjectWrapper binder that holds it in this process, so
 * it can be passed through a binder interface.
 */
public final class ObjectWrapperHelper {
    private ObjectWrapperHelper() {
    }

    public static ObjectWrapper wrap(Object object) {
        return new Holder(object);
    }

    private static final class Holder extends ObjectWrapper.Stub {
        final Object object;

        Holder(Object object) {
            this.object = object;
        }
    }
}
