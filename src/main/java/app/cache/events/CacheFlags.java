/*
 * Mutable pair of memory and disk cache switches, where createDefault turns both on.
 */
package app.cache.events;

public class CacheFlags {
    public boolean memory;
    public boolean disk;
    public CacheFlags(boolean memory,boolean disk){
        this.memory=memory;
        this.disk=disk;
    }
    public  static CacheFlags createDefault(){
        return new CacheFlags(true,true);
    }
}
