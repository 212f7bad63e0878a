/*
 * Describes one chain step: the interceptor class to fetch, an optional UpdateCallback for its
 * hooks, and the arguments passed to its init. Instances are made only through Builder.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback;

public final class InterceptorSpec {
    Class<? extends Interceptor> interceptorClass;
    private UpdateCallback typeToken;
    /**
     * Null when setArgs was never called. init then receives a null array, which makes
     * ParallelInterceptor use the default executor.
     */
    private Object[] args;

    Class<? extends Interceptor> getInterceptorClass() {
        return interceptorClass;
    }

    UpdateCallback getTypeToken() {
        return typeToken;
    }

    Object[] getArgs() {
        return args;
    }

    private InterceptorSpec(Builder builder) {
        interceptorClass = builder.interceptorClass;
        typeToken = builder.typeToken;
        args = builder.args;
        // Checked here as well, because build can be called without setInterceptorClass ever being
        // called.
        if (interceptorClass == null) {
            throw new IllegalArgumentException("Interceptor class == null");
        }
    }

    public static final class Builder {

        private UpdateCallback typeToken;
        private Class<? extends Interceptor> interceptorClass;
        private Object[] args;

        public static Builder newBuilder() {
            return new Builder();
        }

        private Builder() {
        }

        public Builder setTypeToken(UpdateCallback typeToken) {
            this.typeToken = typeToken;
            return this;
        }

        public Builder setInterceptorClass(Class<? extends Interceptor> interceptorClass) {
            if (interceptorClass == null) {
                throw new IllegalArgumentException("interceptor class == null");
            }
            this.interceptorClass = interceptorClass;
            return this;
        }

        public Builder setArgs(Object... args) {
            if (args == null) {
                throw new IllegalArgumentException("args == null");
            }
            // The array is kept as given, not copied. A single non-array argument, such as a map,
            // arrives wrapped in a one-element array.
            this.args = args;
            return this;
        }

        public InterceptorSpec build() {
            return new InterceptorSpec(this);
        }

    }
}
