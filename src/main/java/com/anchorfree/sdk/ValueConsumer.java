/*
 * Single-method callback that receives one value of any type.
 */
package com.anchorfree.sdk;

public interface ValueConsumer {

    void accept(Object o);

}
