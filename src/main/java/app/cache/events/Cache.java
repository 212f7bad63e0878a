/*
 * Key-value store contract where put reports success and get returns the value.
 */
package app.cache.events;

public interface Cache<K,V> {
    /*存数据*/
    boolean put(K key, V value);
    /*取数据*/
    V get(K key);
}
