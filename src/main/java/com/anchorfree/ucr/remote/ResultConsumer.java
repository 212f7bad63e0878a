package com.anchorfree.ucr.remote;

/**
 * Callback taking one result. It may throw, and whenBound logs such failures.
 */
public interface ResultConsumer<T> {
    void accept(T result) throws Exception;
}
