/*
 * Shared singleton consumer that ignores its result, used as the default callback.
 */
package com.anchorfree.ucr.remote;

public class NoOpConsumer implements ResultConsumer {
    private static final ResultConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    /**
     * Returns the one raw-typed instance, cast unchecked to any element type.
     */
    public static <T> ResultConsumer<T> noOp() {
        return INSTANCE;
    }

    @Override
    public void accept(Object result) {
    }
}
