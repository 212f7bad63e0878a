package app.res;

/**
 * Resource identifiers of resource type 0x01.
 */
public final class AttrIds
{
    /**
     * Type byte 0x01 gives 2130772003 = 0x7F010023, entry 0x23.
     */
    public static final int resId2130772003 = 2130772003;
    public static final int resId2130772004 = 2130772004;
}
