/* Stand-in for a Firebase platform-info component: only looked up by its class and handed on. */
package OooO0OO.OooO0oo.OooO0Oo.o0OO00O;

public interface OooO0o_2 {
}
