/*
 * Step that runs while clients are connecting. It computes a set from the connecting state and
 * stores it on the state's client object. It then requests the remote service of each client in
 * the list, passing the same stored set and the state's OooOOOO.
 */
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;
import java.util.Iterator;

final class oo0o0Oo extends o000000O {

	private final ArrayList<com.google.android.gms.common.api.Api.OooOO0> OooO0Oo;
	private final ConnectingClientState OooO0o0;

	public oo0o0Oo(ConnectingClientState connectingState, ArrayList clientList) {
        super(connectingState);

        this.OooO0o0 = connectingState;
        this.OooO0Oo = clientList;
	}
	
	@Override
	public final void OooO00o() {
		// The set is stored before the loop, so every client receives the same set.
		OooO0o0.OooO00o.OooOOOO.OooOOo0 = OooO0o0.OooOOO();
		Iterator iterator = this.OooO0Oo.iterator();

		while (iterator.hasNext()) {
            com.google.android.gms.common.api.Api.OooOO0 client = (com.google.android.gms.common.api.Api.OooOO0) iterator.next();
            client.getRemoteService(OooO0o0.OooOOOO, OooO0o0.OooO00o.OooOOOO.OooOOo0);
        }
	}

}
