/*
 * Holds five int constants set in a static block. Values rise with field order but have gaps, so
 * no offset arithmetic.
 */
package app.resources.ids2;

public final class ResourceIdsTwo {

    public static final int idFourth;
    public static final int idFifth;
    public static final int idSixth;
    public static final int idSeventh;
    public static final int idEighth;

    static {
        idFourth = 0x7f0701db;
        idFifth = 0x7f0701dc;
        idSixth = 0x7f0701e1;
        idSeventh = 0x7f0701e5;
        idEighth = 0x7f0701ea;
    }
}
