/*
 * Holds a table of thirteen integer ids plus named positions into it, so callers read
 * attributeIds[attrIndexN] instead of a bare offset.
 */
package app.res.ids2;

public final class AttrIds {
    /**
     * Declaration order is mixed, but each constant equals its array position, 0 through 12, so
     * all are in range; for example attrIndex8 selects 0x7f030105.
     */
    public static final int attrIndex7 = 7;
    public static final int attrIndex0 = 0;
    public static final int attrIndex1 = 1;
    public static final int attrIndex2 = 2;
    public static final int attrIndex4 = 4;
    public static final int attrIndex3 = 3;
    public static final int attrIndex5 = 5;
    public static final int attrIndex6 = 6;
    public static final int attrIndex8 = 8;
    public static final int attrIndex9 = 9;
    public static final int attrIndex10 = 10;
    public static final int attrIndex12 = 12;
    public static final int attrIndex11 = 11;

    // Styleable attribute ids; the index constants above point into this array.
    public static final int[] attributeIds = new int[]{
            0x0101013f, 0x01010140, 0x7f030086, 0x7f030087, 0x7f030088,
            0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f030105, 0x7f030106,
            0x7f030108, 0x7f030109, 0x7f03010b
    };
}
