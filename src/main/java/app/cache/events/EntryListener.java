/*
 * Callback pair that receives the key and value when a cache entry is added or removed.
 */
package app.cache.events;

/*缓存对象状态发生改变时调用*/
public interface EntryListener<K,V> {
    void onAdded(K key, V value);
    void  onRemoved(K key, V value);
}
