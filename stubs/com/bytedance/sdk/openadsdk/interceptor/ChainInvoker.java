/* Stand-in for the ad SDK's chain invoker: supplies the step instance for each interceptor class. */
package com.bytedance.sdk.openadsdk.interceptor;

import java.lang.reflect.Constructor;

public interface ChainInvoker {

    /** Returns the instance that runs the step of the given class. */
    <T> T getInputOf(Class<T> clazz);

    /** Makes a new instance per step through the class's no-argument constructor. */
    class DefaultChainInvoker implements ChainInvoker {

        @Override
        public <T> T getInputOf(Class<T> clazz) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can not create " + clazz, e);
            }
        }
    }
}
