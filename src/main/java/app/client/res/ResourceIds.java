/*
 * Holds a single integer resource identifier constant named mainId.
 */
package app.client.res;

public final class ResourceIds {
    public static final int mainId = 2131689486;
}
