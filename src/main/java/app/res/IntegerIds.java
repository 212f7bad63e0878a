package app.res;

/**
 * Resource identifiers of resource type 0x09.
 */
public final class IntegerIds
{
    /**
     * Type byte 0x09 gives 2131296286 = 0x7F09001E, entry 30.
     */
    public static final int resId2131296286 = 2131296286;
}
