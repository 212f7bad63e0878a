/*
 * Abstract CertData whose bytes, produced by subclasses through OoooO, are cached behind a weak
 * reference and computed again whenever the collector has cleared it. Access is synchronized on
 * the instance.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class o0OOO0o extends CertData {
   /**
    * Shared empty reference used as the initial value, so the first OooOo0o call always computes.
    */
   private static final WeakReference<byte[]> OooO0o0 = new WeakReference<>(null);
   private WeakReference<byte[]> OooO0Oo = OooO0o0;

   o0OOO0o(byte[] bytes) {
      super(bytes);
   }

   // Keeps the computed bytes weakly so they can be rebuilt after collection
   @Override
   final byte[] OooOo0o() {
      synchronized (this){

         byte[] data = this.OooO0Oo.get();
         if (data == null) {
            data = this.OoooO();
            this.OooO0Oo = new WeakReference<>(data);
         }
         return data;
      }

   }

   protected abstract byte[] OoooO();
}
