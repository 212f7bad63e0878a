/*
 * Holds 51 int constants in a final class with no behaviour. Each is named resId followed by its
 * own value and set to that same literal, so a name always tells the number it yields. Because
 * they are static final fields set from literals, they are compile-time constants, and any class
 * that reads them copies the number into its own bytecode. Changing a value here therefore reaches
 * callers only once they are recompiled too.
 */
package app.res;

public final class ResourceIdsOne {
    /**
     * Declaration order is not numeric order: 2131427610 is declared before 2131427602. No code
     * depends on the order, because each constant is read by name.
     */
    public static final int resId2131427610 = 2131427610;

    public static final int resId2131427602 = 2131427602;

    public static final int resId2131427603 = 2131427603;

    public static final int resId2131427604 = 2131427604;

    public static final int resId2131427605 = 2131427605;

    public static final int resId2131427607 = 2131427607;

    public static final int resId2131427606 = 2131427606;

    public static final int resId2131427608 = 2131427608;

    public static final int resId2131427609 = 2131427609;

    public static final int resId2131427611 = 2131427611;

    public static final int resId2131427612 = 2131427612;

    public static final int resId2131427613 = 2131427613;

    public static final int resId2131427615 = 2131427615;

    public static final int resId2131427614 = 2131427614;

    public static final int resId2131427616 = 2131427616;

    public static final int resId2131427617 = 2131427617;

    public static final int resId2131427619 = 2131427619;

    public static final int resId2131427618 = 2131427618;

    public static final int resId2131427620 = 2131427620;

    public static final int resId2131427625 = 2131427625;

    public static final int resId2131427622 = 2131427622;

    public static final int resId2131427621 = 2131427621;

    public static final int resId2131427623 = 2131427623;

    public static final int resId2131427624 = 2131427624;

    public static final int resId2131427627 = 2131427627;

    public static final int resId2131427626 = 2131427626;

    public static final int resId2131427628 = 2131427628;

    public static final int resId2131427630 = 2131427630;

    public static final int resId2131427629 = 2131427629;

    public static final int resId2131427631 = 2131427631;

    public static final int resId2131427632 = 2131427632;

    public static final int resId2131427652 = 2131427652;

    public static final int resId2131427636 = 2131427636;

    public static final int resId2131427633 = 2131427633;

    public static final int resId2131427634 = 2131427634;

    public static final int resId2131427635 = 2131427635;

    /**
     * No constant holds 2131427637 through 2131427645, so the values are not one dense run. A loop
     * from the lowest to the highest value would meet numbers that have no name here.
     */
    public static final int resId2131427646 = 2131427646;

    public static final int resId2131427647 = 2131427647;

    public static final int resId2131427649 = 2131427649;

    public static final int resId2131427648 = 2131427648;

    public static final int resId2131427650 = 2131427650;

    public static final int resId2131427651 = 2131427651;

    public static final int resId2131427660 = 2131427660;

    public static final int resId2131427655 = 2131427655;

    /**
     * 2131427654 is skipped between this value and 2131427655, and 2131427657 to 2131427659 are
     * skipped later as well.
     */
    public static final int resId2131427653 = 2131427653;

    public static final int resId2131427656 = 2131427656;

    /**
     * All 51 values are distinct, from 2131427602 up to 2131427665. They can therefore serve
     * together as case labels in one switch without a duplicate-label compile error.
     */
    public static final int resId2131427661 = 2131427661;

    public static final int resId2131427663 = 2131427663;

    public static final int resId2131427664 = 2131427664;

    public static final int resId2131427665 = 2131427665;

    public static final int resId2131427662 = 2131427662;
}
