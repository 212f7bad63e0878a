/*
 * A single no-argument callback, dismiss(), that an implementer carries out.
 */
package com.applovin.impl.adview;

public interface Dismissible {

    public void dismiss();
}
