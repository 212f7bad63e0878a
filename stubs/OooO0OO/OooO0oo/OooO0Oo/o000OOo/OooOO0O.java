/* Stand-in for Firebase's heartbeat info: the value of the Firebase-Client request field. */
package OooO0OO.OooO0oo.OooO0Oo.o000OOo;

public interface OooOO0O {
    /** The heartbeat / user-agent string. */
    String OooO00o();
}
