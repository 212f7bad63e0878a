/*
 * Holds seventeen int constants set in a static block, so they are not compile-time constants:
 * other classes load them at runtime rather than inlining them.
 */
package app.resources.ids2;

public final class ResourceIdsThree {

    public static final int idA;
    public static final int idB;
    public static final int idC;
    public static final int idD;
    public static final int idE;
    public static final int idF;
    public static final int idG;
    public static final int idH;
    public static final int idI;
    public static final int idJ;
    public static final int idK;
    public static final int idL;
    public static final int idM;
    public static final int idN;
    public static final int idO;
    public static final int idP;
    public static final int idQ;

    static {
        idA = 0x7f100052;
        idB = 0x7f100049;
        idC = 0x7f10004a;
        idD = 0x7f10004b;
        idE = 0x7f10004c;
        // Field order does not match value order (idF exceeds idG, idM exceeds idN), so never
        // compute one ID from another by offset.
        idF = 0x7f10004e;
        idG = 0x7f10004d;
        idH = 0x7f10004f;
        idI = 0x7f100050;
        idJ = 0x7f100053;
        idK = 0x7f100054;
        idL = 0x7f100055;
        idM = 0x7f100057;
        idN = 0x7f100056;
        idO = 0x7f100058;
        idP = 0x7f100059;
        idQ = 0x7f10005a;
    }
}
