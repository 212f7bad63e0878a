/*
 * Holds 127 int constants in a final class with no state and no required call order. Each is named
 * resId followed by its own value and initialised to that literal, which makes it a compile-time
 * constant that readers inline when they are compiled. The values span 2131755045 to 2131755678.
 * Four of them lie well below the rest, and the others form close runs from 2131755546 upward. No
 * two constants here share a value, so any subset can be used as case labels in one switch.
 */
package app.res;

public final class ResourceIdsThree {
    /**
     * The first declared value, 2131755550, is not the smallest. Because the order is unsorted,
     * checking whether a value already has a constant means scanning the whole class, not just
     * reading up to a point.
     */
    public static final int resId2131755550 = 2131755550;

    /**
     * 2131755045 and 2131755047 are the two smallest values, and 2131755046 has no constant, so
     * the values are not contiguous even at the bottom.
     */
    public static final int resId2131755045 = 2131755045;

    public static final int resId2131755047 = 2131755047;

    /**
     * 2131755500 and 2131755539 stand alone between the low pair and the run that starts at
     * 2131755546. The 39-number stretch from 2131755500 to 2131755539 has only those two named.
     */
    public static final int resId2131755500 = 2131755500;

    public static final int resId2131755539 = 2131755539;

    /**
     * From 2131755546 to 2131755632, every value has exactly one constant, spread out of order
     * over the declarations below. That is 87 of the 127.
     */
    public static final int resId2131755547 = 2131755547;

    public static final int resId2131755546 = 2131755546;

    public static final int resId2131755548 = 2131755548;

    public static final int resId2131755549 = 2131755549;

    public static final int resId2131755551 = 2131755551;

    public static final int resId2131755552 = 2131755552;

    public static final int resId2131755553 = 2131755553;

    public static final int resId2131755555 = 2131755555;

    public static final int resId2131755554 = 2131755554;

    public static final int resId2131755556 = 2131755556;

    public static final int resId2131755557 = 2131755557;

    public static final int resId2131755559 = 2131755559;

    public static final int resId2131755558 = 2131755558;

    public static final int resId2131755560 = 2131755560;

    public static final int resId2131755565 = 2131755565;

    public static final int resId2131755562 = 2131755562;

    public static final int resId2131755561 = 2131755561;

    public static final int resId2131755563 = 2131755563;

    public static final int resId2131755564 = 2131755564;

    public static final int resId2131755567 = 2131755567;

    public static final int resId2131755566 = 2131755566;

    public static final int resId2131755568 = 2131755568;

    public static final int resId2131755570 = 2131755570;

    public static final int resId2131755569 = 2131755569;

    public static final int resId2131755571 = 2131755571;

    public static final int resId2131755572 = 2131755572;

    /**
     * 2131755583 is declared before 2131755573 through 2131755582. Anyone adding a constant by
     * value must search the whole file rather than the nearby lines to avoid repeating a number.
     */
    public static final int resId2131755583 = 2131755583;

    public static final int resId2131755576 = 2131755576;

    public static final int resId2131755573 = 2131755573;

    public static final int resId2131755574 = 2131755574;

    public static final int resId2131755575 = 2131755575;

    public static final int resId2131755577 = 2131755577;

    public static final int resId2131755578 = 2131755578;

    public static final int resId2131755580 = 2131755580;

    public static final int resId2131755579 = 2131755579;

    public static final int resId2131755581 = 2131755581;

    public static final int resId2131755582 = 2131755582;

    public static final int resId2131755587 = 2131755587;

    public static final int resId2131755585 = 2131755585;

    public static final int resId2131755584 = 2131755584;

    public static final int resId2131755586 = 2131755586;

    public static final int resId2131755588 = 2131755588;

    public static final int resId2131755590 = 2131755590;

    public static final int resId2131755591 = 2131755591;

    public static final int resId2131755592 = 2131755592;

    public static final int resId2131755593 = 2131755593;

    public static final int resId2131755594 = 2131755594;

    public static final int resId2131755595 = 2131755595;

    public static final int resId2131755596 = 2131755596;

    public static final int resId2131755597 = 2131755597;

    public static final int resId2131755598 = 2131755598;

    public static final int resId2131755599 = 2131755599;

    public static final int resId2131755601 = 2131755601;

    public static final int resId2131755600 = 2131755600;

    public static final int resId2131755602 = 2131755602;

    public static final int resId2131755603 = 2131755603;

    /**
     * 2131755662 opens a block whose values reach back to 2131755622 and forward to 2131755678,
     * mixed in no sorted order.
     */
    public static final int resId2131755662 = 2131755662;

    public static final int resId2131755638 = 2131755638;

    public static final int resId2131755626 = 2131755626;

    public static final int resId2131755623 = 2131755623;

    public static final int resId2131755624 = 2131755624;

    public static final int resId2131755625 = 2131755625;

    public static final int resId2131755628 = 2131755628;

    public static final int resId2131755627 = 2131755627;

    public static final int resId2131755629 = 2131755629;

    public static final int resId2131755630 = 2131755630;

    public static final int resId2131755631 = 2131755631;

    public static final int resId2131755636 = 2131755636;

    public static final int resId2131755637 = 2131755637;

    public static final int resId2131755645 = 2131755645;

    public static final int resId2131755642 = 2131755642;

    public static final int resId2131755639 = 2131755639;

    public static final int resId2131755643 = 2131755643;

    public static final int resId2131755647 = 2131755647;

    public static final int resId2131755646 = 2131755646;

    public static final int resId2131755648 = 2131755648;

    public static final int resId2131755649 = 2131755649;

    public static final int resId2131755651 = 2131755651;

    public static final int resId2131755650 = 2131755650;

    public static final int resId2131755652 = 2131755652;

    /**
     * 2131755632 closes the run that began at 2131755546. 2131755633 to 2131755635 have no
     * constant, and the next run picks up at 2131755636.
     */
    public static final int resId2131755632 = 2131755632;

    public static final int resId2131755656 = 2131755656;

    public static final int resId2131755653 = 2131755653;

    public static final int resId2131755654 = 2131755654;

    public static final int resId2131755655 = 2131755655;

    public static final int resId2131755641 = 2131755641;

    public static final int resId2131755657 = 2131755657;

    public static final int resId2131755658 = 2131755658;

    public static final int resId2131755659 = 2131755659;

    public static final int resId2131755640 = 2131755640;

    public static final int resId2131755660 = 2131755660;

    public static final int resId2131755661 = 2131755661;

    /**
     * 2131755678 is the largest value and stands apart. 2131755671 through 2131755677 have no
     * constant, while every value from 2131755636 through 2131755670 is present.
     */
    public static final int resId2131755678 = 2131755678;

    public static final int resId2131755669 = 2131755669;

    public static final int resId2131755663 = 2131755663;

    public static final int resId2131755670 = 2131755670;

    public static final int resId2131755667 = 2131755667;

    public static final int resId2131755665 = 2131755665;

    public static final int resId2131755644 = 2131755644;

    public static final int resId2131755622 = 2131755622;

    public static final int resId2131755668 = 2131755668;

    public static final int resId2131755664 = 2131755664;

    public static final int resId2131755666 = 2131755666;

    /**
     * By value, 2131755589 falls between 2131755588 and 2131755590, which are declared far
     * earlier, showing that placement here is unrelated to value.
     */
    public static final int resId2131755589 = 2131755589;

    public static final int resId2131755606 = 2131755606;

    public static final int resId2131755607 = 2131755607;

    public static final int resId2131755608 = 2131755608;

    public static final int resId2131755609 = 2131755609;

    public static final int resId2131755613 = 2131755613;

    public static final int resId2131755612 = 2131755612;

    public static final int resId2131755610 = 2131755610;

    public static final int resId2131755621 = 2131755621;

    public static final int resId2131755619 = 2131755619;

    public static final int resId2131755617 = 2131755617;

    public static final int resId2131755618 = 2131755618;

    /**
     * The values 2131755604 through 2131755621 are all present, scattered over this closing block.
     * A second constant with an existing value would still compile, and the clash would surface
     * only when both sit in one switch.
     */
    public static final int resId2131755604 = 2131755604;

    public static final int resId2131755614 = 2131755614;

    public static final int resId2131755615 = 2131755615;

    public static final int resId2131755616 = 2131755616;

    public static final int resId2131755611 = 2131755611;

    public static final int resId2131755620 = 2131755620;

    /**
     * 2131755605 is declared last yet lies near the middle of the range. Since every value is a
     * literal, reordering declarations changes no value and no caller.
     */
    public static final int resId2131755605 = 2131755605;
}
