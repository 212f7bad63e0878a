/*
 * Callback that gets a LoadResult on success, or an error code, message and cause.
 */
package app.cache.api;

public interface LoadListener<T> {



    void onSuccess(LoadResult<T> loadResult);

    void onError(int code, String msg, Throwable e);
}
