/*
 * Groups attribute resource IDs into named int arrays and provides int constants that are
 * zero-based positions within those arrays. Code that reads attributes with one of these arrays
 * takes each value out of the result by its position. The constant it uses must therefore be below
 * that array's length and must have been worked out for that same array. Nothing in the class
 * links a constant to an array; that pairing exists only in the code that uses them. Constants run
 * from 0 to 122, and the class is final, with only static fields and no methods.
 */
package androidx.constraintlayout.widget;

/**
 * Attribute arrays of the styleable groups and the index of each attribute within them.
 */
public final class Styleable {
	//@formatter:off
	public static final int OooO = 7;
	/**
	 * Each field in this list is a compile-time constant, so the Java compiler copies its value
	 * into every class that reads it. Changing a value here has no effect on a user until that
	 * user is recompiled. The value 0 picks the first entry of whatever array it is used with, and
	 * 0 recurs under many other names below.
	 */
	public static final int OooO0O0 = 0;
	public static final int OooO0OO = 1;
	public static final int OooO0Oo = 2;
	/**
	 * Adjacent lines do not hold adjacent indices: this one is 4 and the next is 3. To learn what
	 * a value selects, count into the array it is used with instead of relying on the order of
	 * this list.
	 */
	public static final int OooO0o = 4;
	public static final int OooO0o0 = 3;
	public static final int OooO0oO = 5;
	public static final int OooO0oo = 6;
	/**
	 * After 8 this run jumps to 13, and no name in this stretch takes 9 to 12. A gap only means no
	 * constant here names those positions. The arrays still have entries there, and names further
	 * down, such as o0O00Oo = 9 and o00o = 12, do use them.
	 */
	public static final int OooOO0 = 8;
	public static final int OooOO0O = 13;
	public static final int OooOO0o = 14;
	public static final int OooOOO = 16;
	public static final int OooOOO0 = 15;
	public static final int OooOOOO = 17;
	public static final int OooOOOo = 18;
	public static final int OooOOo = 20;
	public static final int OooOOo0 = 19;
	public static final int OooOOoo = 21;
	public static final int OooOo = 26;
	public static final int OooOo0 = 23;
	public static final int OooOo00 = 22;
	public static final int OooOo0O = 24;
	public static final int OooOo0o = 25;
	public static final int OooOoO = 29;
	public static final int OooOoO0 = 28;
	public static final int OooOoOO = 30;
	public static final int OooOoo = 32;
	public static final int OooOoo0 = 31;
	public static final int OooOooO = 33;
	public static final int OooOooo = 35;
	/**
	 * 64 is in range for Constraint (123 entries), ConstraintSet (121), ConstraintLayout_Layout
	 * (114), ConstraintOverride (107) and Layout (75, last index 74). Yet it picks a different ID
	 * in several of them: 0x7f030210 in Constraint, 0x7f03020c in ConstraintSet and 0x7f030239 in
	 * Layout.
	 */
	public static final int Oooo = 64;
	/**
	 * o000Oo and o00OOO below hold 57 as well. Each name is declared on its own, so changing one
	 * leaves the others where they are.
	 */
	public static final int Oooo0 = 57;
	public static final int Oooo000 = 54;
	public static final int Oooo00O = 55;
	public static final int Oooo00o = 56;
	public static final int Oooo0O0 = 58;
	public static final int Oooo0OO = 59;
	public static final int Oooo0o = 61;
	public static final int Oooo0o0 = 60;
	public static final int Oooo0oO = 62;
	public static final int Oooo0oo = 63;
	public static final int OoooO = 68;
	public static final int OoooO0 = 66;
	public static final int OoooO00 = 65;
	public static final int OoooO0O = 67;
	public static final int OoooOO0 = 69;
	public static final int OoooOOO = 71;
	public static final int OoooOOo = 72;
	public static final int OoooOo0 = 73;
	public static final int OoooOoO = 74;
	public static final int OoooOoo = 75;
	public static final int Ooooo00 = 76;
	public static final int Ooooo0o = 77;
	public static final int OooooO0 = 78;
	public static final int OooooOO = 79;
	public static final int OooooOo = 80;
	public static final int Oooooo = 82;
	public static final int Oooooo0 = 81;
	public static final int OoooooO = 83;
	public static final int Ooooooo = 84;
	/**
	 * The o-prefixed names begin here, and the values start again at 0. The name prefix does not
	 * sort constants by array or by range: values such as 0 and 57 occur under both prefixes.
	 */
	public static final int o0 = 0;
	public static final int o00 = 89;
	public static final int o000 = 31;
	/**
	 * 119 needs an array of at least 120 entries, which here means only Constraint (123) or
	 * ConstraintSet (121). With ConstraintLayout_Layout (114) or ConstraintOverride (107) it is
	 * past the end. Even in the two arrays that hold it, it selects different IDs: 0x7f0303e9 in
	 * Constraint and 0x7f0303eb in ConstraintSet.
	 */
	public static final int o0000 = 119;
	public static final int o00000 = 108;
	public static final int o000000 = 105;
	public static final int o000000O = 106;
	public static final int o000000o = 107;
	public static final int o00000O = 111;
	public static final int o00000O0 = 110;
	public static final int o00000OO = 112;
	public static final int o00000Oo = 113;
	public static final int o00000o0 = 115;
	public static final int o00000oO = 117;
	public static final int o00000oo = 118;
	public static final int o0000O = 2;
	/**
	 * 120 is the last index of ConstraintSet, where it selects 0x7f0303ed. The same position in
	 * Constraint holds 0x7f0303eb, so this value means different attributes in the only two arrays
	 * long enough for it.
	 */
	public static final int o0000O00 = 120;
	public static final int o0000O0O = 0;
	public static final int o0000OO = 4;
	public static final int o0000OO0 = 3;
	public static final int o0000OOO = 5;
	public static final int o0000OOo = 6;
	public static final int o0000Oo = 15;
	public static final int o0000Oo0 = 14;
	public static final int o0000OoO = 16;
	public static final int o0000Ooo = 116;
	public static final int o0000o = 22;
	public static final int o0000o0 = 17;
	public static final int o0000o0O = 18;
	public static final int o0000o0o = 19;
	/**
	 * 122 is the largest value in the list and the last index of Constraint, the only array here
	 * with 123 entries; there it selects 0x7f0303fd. Used with any other array it is out of range.
	 */
	public static final int o0000oO = 122;
	public static final int o0000oO0 = 25;
	public static final int o0000oOO = 26;
	public static final int o0000oOo = 27;
	/**
	 * 121 also fits only Constraint, since ConstraintSet ends at index 120; in Constraint it
	 * selects 0x7f0303ed.
	 */
	public static final int o0000oo = 121;
	public static final int o0000oo0 = 29;
	public static final int o0000ooO = 30;
	public static final int o000O = 47;
	public static final int o000O0 = 40;
	public static final int o000O00 = 38;
	public static final int o000O000 = 32;
	public static final int o000O00O = 39;
	public static final int o000O0O = 36;
	public static final int o000O0O0 = 43;
	public static final int o000O0Oo = 41;
	public static final int o000O0o = 34;
	public static final int o000O0o0 = 44;
	public static final int o000O0oO = 45;
	public static final int o000O0oo = 46;
	public static final int o000OO = 1;
	public static final int o000OO00 = 48;
	public static final int o000OO0O = 42;
	public static final int o000OO0o = 50;
	public static final int o000OOO = 51;
	/**
	 * 104 is also the value of o00O0 and o00OooO further down. With the same array all three
	 * select the same entry, and each must be changed on its own if that entry moves.
	 */
	public static final int o000OOo = 104;
	public static final int o000OOo0 = 52;
	public static final int o000OOoO = 53;
	public static final int o000Oo = 57;
	public static final int o000Oo0 = 37;
	public static final int o000Oo00 = 54;
	public static final int o000Oo0O = 55;
	public static final int o000Oo0o = 56;
	public static final int o000OoO = 33;
	public static final int o000OoOO = 58;
	public static final int o000OoOo = 59;
	public static final int o000Ooo = 35;
	public static final int o000Ooo0 = 60;
	public static final int o000OooO = 61;
	public static final int o000Oooo = 62;
	public static final int o000o00 = 64;
	public static final int o000o000 = 63;
	public static final int o000o00O = 65;
	public static final int o000o00o = 66;
	public static final int o000o0O = 69;
	public static final int o000o0O0 = 68;
	public static final int o000o0OO = 70;
	public static final int o000o0Oo = 71;
	public static final int o000o0o = 73;
	public static final int o000o0o0 = 72;
	public static final int o000o0oO = 74;
	public static final int o000o0oo = 75;
	public static final int o000oOoO = 70;
	public static final int o000oOoo = 76;
	public static final int o000oo = 81;
	public static final int o000oo0 = 78;
	public static final int o000oo00 = 77;
	public static final int o000oo0O = 79;
	public static final int o000oo0o = 80;
	public static final int o000ooO = 83;
	public static final int o000ooO0 = 82;
	public static final int o000ooOO = 84;
	public static final int o000ooo = 86;
	public static final int o000ooo0 = 85;
	public static final int o000oooO = 87;
	public static final int o000oooo = 88;
	public static final int o00O = 20;
	public static final int o00O0 = 104;
	public static final int o00O00 = 95;
	public static final int o00O000 = 93;
	public static final int o00O0000 = 90;
	public static final int o00O000o = 94;
	public static final int o00O00O = 96;
	public static final int o00O00OO = 98;
	public static final int o00O00Oo = 99;
	public static final int o00O00o = 101;
	public static final int o00O00o0 = 100;
	public static final int o00O00oO = 102;
	public static final int o00O0O = 87;
	/**
	 * 106 is the last index of ConstraintOverride, whose 107 entries end with 0x7f0303fd. In
	 * Constraint that same ID sits at 122, so an index for it cannot be shared between the two
	 * arrays.
	 */
	public static final int o00O0O0 = 106;
	public static final int o00O0O00 = 105;
	public static final int o00O0O0O = 107;
	/**
	 * From 107 upward a value is past the end of ConstraintOverride, so 108 here is usable only
	 * with Constraint, ConstraintSet or ConstraintLayout_Layout.
	 */
	public static final int o00O0O0o = 108;
	public static final int o00O0OO = 111;
	public static final int o00O0OO0 = 109;
	public static final int o00O0OOO = 112;
	/**
	 * 113 is the last index of ConstraintLayout_Layout, whose 114 entries end with 0x7f030244.
	 * Values above it fit only Constraint and ConstraintSet, and 121 and 122 fit only Constraint.
	 */
	public static final int o00O0OOo = 113;
	public static final int o00O0Oo = 1;
	public static final int o00O0OoO = 2;
	public static final int o00O0Ooo = 3;
	public static final int o00O0o = 13;
	public static final int o00O0o0 = 6;
	public static final int o00O0o00 = 4;
	public static final int o00O0o0O = 7;
	public static final int o00O0o0o = 8;
	public static final int o00O0oO = 14;
	public static final int o00O0oOO = 15;
	public static final int o00O0oOo = 16;
	public static final int o00O0oo = 18;
	public static final int o00O0oo0 = 17;
	public static final int o00O0ooo = 19;
	public static final int o00OO = 34;
	public static final int o00OO0 = 24;
	public static final int o00OO000 = 21;
	public static final int o00OO00O = 22;
	public static final int o00OO00o = 23;
	public static final int o00OO0O = 26;
	public static final int o00OO0O0 = 25;
	public static final int o00OO0OO = 28;
	public static final int o00OO0o = 30;
	public static final int o00OO0o0 = 29;
	public static final int o00OO0oO = 31;
	public static final int o00OO0oo = 32;
	public static final int o00OOO = 57;
	public static final int o00OOO0 = 54;
	public static final int o00OOO00 = 53;
	public static final int o00OOO0O = 55;
	public static final int o00OOOO = 59;
	public static final int o00OOOO0 = 58;
	public static final int o00OOOOo = 63;
	public static final int o00OOOo = 66;
	public static final int o00OOOo0 = 65;
	public static final int o00OOOoO = 67;
	public static final int o00OOoo = 68;
	public static final int o00OOooO = 69;
	public static final int o00OOooo = 70;
	public static final int o00Oo = 84;
	public static final int o00Oo0 = 88;
	public static final int o00Oo00 = 73;
	public static final int o00Oo000 = 72;
	public static final int o00Oo00o = 74;
	public static final int o00Oo0O = 76;
	public static final int o00Oo0O0 = 75;
	public static final int o00Oo0Oo = 77;
	public static final int o00Oo0o = 79;
	public static final int o00Oo0o0 = 78;
	public static final int o00Oo0oO = 80;
	public static final int o00Oo0oo = 81;
	public static final int o00OoO = 89;
	public static final int o00OoO0 = 87;
	public static final int o00OoO00 = 86;
	public static final int o00OoO0o = 88;
	public static final int o00OoOO = 91;
	public static final int o00OoOO0 = 90;
	public static final int o00OoOOO = 93;
	public static final int o00OoOOo = 94;
	public static final int o00OoOo = 96;
	public static final int o00OoOo0 = 95;
	public static final int o00OoOoO = 71;
	public static final int o00OoOoo = 97;
	public static final int o00Ooo = 89;
	public static final int o00Ooo0 = 100;
	public static final int o00Ooo00 = 99;
	public static final int o00Ooo0O = 101;
	public static final int o00Ooo0o = 102;
	public static final int o00OooO = 104;
	public static final int o00OooO0 = 103;
	public static final int o00OooOO = 105;
	public static final int o00OooOo = 106;
	/**
	 * After 106 on the line above, values drop back to 15. Even within one name prefix the list is
	 * not one rising sequence, so a new constant cannot be given the next number by looking at its
	 * neighbours.
	 */
	public static final int o00OoooO = 15;
	public static final int o00Ooooo = 16;
	/**
	 * 12 is past the end of Transform (last index 11). A value this high needs one of the arrays
	 * with more than 12 entries, the smallest of which is Layout (75).
	 */
	public static final int o00o = 12;
	public static final int o00o0 = 1;
	public static final int o00o00 = 22;
	public static final int o00o000 = 18;
	public static final int o00o0000 = 17;
	public static final int o00o000O = 19;
	public static final int o00o000o = 20;
	public static final int o00o00O0 = 23;
	public static final int o00o00Oo = 24;
	public static final int o00o00o = 28;
	public static final int o00o00o0 = 27;
	public static final int o00o00oo = 0;
	public static final int o00o0O = 90;
	public static final int o00o0O0 = 3;
	public static final int o00o0O00 = 2;
	public static final int o00o0O0O = 4;
	public static final int o00o0OO = 6;
	public static final int o00o0OO0 = 5;
	public static final int o00o0OOO = 7;
	public static final int o00o0OOo = 8;
	public static final int o00o0Oo = 10;
	public static final int o00o0Oo0 = 9;
	/**
	 * The twelve lines from here to o00o0ooo hold each value from 0 to 11 exactly once. All of
	 * them are in range for Transform's 12 entries. 11 is past the end of CustomAttribute (last
	 * index 10), and both 10 and 11 are past the end of Motion (last index 9).
	 */
	public static final int o00o0Ooo = 0;
	public static final int o00o0o = 4;
	public static final int o00o0o00 = 1;
	public static final int o00o0o0O = 2;
	public static final int o00o0o0o = 3;
	public static final int o00o0oO = 6;
	public static final int o00o0oO0 = 5;
	public static final int o00o0oOO = 7;
	public static final int o00o0oOo = 8;
	public static final int o00o0oo = 10;
	public static final int o00o0oo0 = 9;
	public static final int o00o0ooo = 11;
	public static final int o00oO0 = 21;
	public static final int o00oO000 = 15;
	public static final int o00oO00O = 16;
	public static final int o00oO00o = 17;
	public static final int o00oO0O = 94;
	public static final int o00oO0O0 = 22;
	public static final int o00oO0o = 93;
	public static final int o00oOO = 25;
	public static final int o00oOOO0 = 26;
	public static final int o00oOOOO = 27;
	public static final int o00oOOOo = 28;
	public static final int o00oOOo = 5;
	public static final int o00oOOo0 = 29;
	public static final int o00oOOoO = 30;
	public static final int o00oOo = 18;
	public static final int o00oOo00 = 31;
	public static final int o00oOo0O = 33;
	public static final int o00oOo0o = 37;
	public static final int o00oOoO = 39;
	public static final int o00oOoO0 = 38;
	public static final int o00oOoOO = 40;
	public static final int o00oOoOo = 41;
	public static final int o00oOoo = 92;
	public static final int o00oOoo0 = 42;
	public static final int o00oOooO = 32;
	public static final int o00oOooo = 43;
	public static final int o00oo = 54;
	public static final int o00oo0 = 45;
	public static final int o00oo000 = 13;
	public static final int o00oo00O = 44;
	public static final int o00oo0O = 48;
	public static final int o00oo0O0 = 47;
	public static final int o00oo0OO = 46;
	public static final int o00oo0Oo = 49;
	public static final int o00oo0o = 51;
	public static final int o00oo0o0 = 50;
	public static final int o00oo0oO = 52;
	public static final int o00ooO = 63;
	public static final int o00ooO0 = 59;
	public static final int o00ooO00 = 55;
	public static final int o00ooO0O = 60;
	public static final int o00ooO0o = 61;
	public static final int o00ooOO = 65;
	public static final int o00ooOO0 = 64;
	public static final int o00ooOOo = 66;
	public static final int o00ooOo = 68;
	public static final int o00ooOo0 = 67;
	public static final int o00ooOoO = 70;
	public static final int o00ooo = 91;
	/**
	 * The ten lines from here to o00ooooO hold each value from 0 to 9 once. Every one is in range
	 * for Motion and CustomAttribute, but 5 and above are past the end of PropertySet and Variant,
	 * which have five entries each.
	 */
	public static final int o00ooo0 = 1;
	public static final int o00ooo00 = 0;
	public static final int o00ooo0O = 2;
	public static final int o00ooo0o = 3;
	public static final int o00oooO = 4;
	public static final int o00oooOO = 5;
	public static final int o00oooOo = 6;
	public static final int o00oooo = 8;
	public static final int o00oooo0 = 7;
	public static final int o00ooooO = 9;
	public static final int o0O00 = 2;
	/**
	 * Four names in the next few lines, this one plus o0O00000, o0O000o0 and o0O000oo, all equal
	 * 1. Index 1 is the second entry of whatever array it is used with, for example 0x7f0300fc in
	 * State or 0x7f0302cf in MotionHelper. The arrays with only two entries accept nothing higher.
	 */
	public static final int o0O000 = 1;
	public static final int o0O00000 = 1;
	public static final int o0O0000o = 0;
	public static final int o0O000O = 3;
	public static final int o0O000o0 = 1;
	public static final int o0O000oo = 1;
	public static final int o0O00O = 6;
	public static final int o0O00O0 = 3;
	public static final int o0O00O0o = 5;
	public static final int o0O00OO = 7;
	public static final int o0O00OOO = 8;
	public static final int o0O00Oo = 9;
	public static final int o0O00OoO = 11;
	/**
	 * These five lines hold 0 to 4 once each, which covers the five positions of PropertySet or
	 * Variant. Values 2 to 4 would be past the end of State and MotionHelper.
	 */
	public static final int o0O00o = 3;
	public static final int o0O00o00 = 0;
	public static final int o0O00o0O = 1;
	public static final int o0O00o0o = 2;
	public static final int o0O00oO0 = 4;
	public static final int o0O0O00 = 103;
	public static final int o0O0o = 53;
	public static final int o0O0ooO = 91;
	public static final int o0OO00O = 100;
	public static final int o0OOO0o = 98;
	public static final int o0Oo0oo = 99;
	public static final int o0OoO00O = 4;
	public static final int o0OoO0o = 49;
	public static final int o0OoOo0 = 85;
	public static final int o0OoOoOO = 0;
	public static final int o0OoOoOo = 4;
	public static final int o0o0Oo = 56;
	public static final int o0oO0Ooo = 10;
	public static final int o0oOO = 82;
	public static final int o0oOOo = 23;
	public static final int o0ooOO = 24;
	public static final int o0ooOO0 = 95;
	public static final int o0ooOOo = 96;
	public static final int o0ooOoO = 97;
	public static final int o0ooOoOO = 0;
	public static final int oOO00O = 97;
	public static final int oOooo0o = 64;
	public static final int oo000o = 92;
	public static final int oo00o = 103;
	public static final int oo00oO = 21;
	public static final int oo0O = 33;
	/**
	 * 110 is past the end of ConstraintOverride. In the arrays that reach it, it selects
	 * 0x7f030244 in Constraint and 0x7f03023d in both ConstraintSet and ConstraintLayout_Layout.
	 */
	public static final int oo0o0O0 = 110;
	public static final int oo0o0Oo = 101;
	public static final int oo0oOO0 = 0;
	public static final int ooOO = 86;
	/**
	 * This is the last index constant. Nothing in this class checks any constant against an
	 * array's length, so a new or changed value has to be checked by hand against the array it
	 * will be used with.
	 */
	public static final int oooo00o = 67;
	//@formatter:on

	public static final int[] Constraint
		= new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322,
			0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
			0x01010440, 0x7f030033, 0x7f030034, 0x7f030055, 0x7f030056, 0x7f030057, 0x7f030098, 0x7f0300fa, 0x7f0300fb,
			0x7f030143, 0x7f030183, 0x7f030184, 0x7f030185, 0x7f030186, 0x7f030187, 0x7f030188, 0x7f030189, 0x7f03018a,
			0x7f03018b, 0x7f03018c, 0x7f03018d, 0x7f03018e, 0x7f03018f, 0x7f030191, 0x7f030192, 0x7f030193, 0x7f030194,
			0x7f030195, 0x7f030206, 0x7f030207, 0x7f030208, 0x7f030209, 0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f03020d,
			0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214, 0x7f030215, 0x7f030216,
			0x7f030217, 0x7f030218, 0x7f030219, 0x7f03021a, 0x7f03021b, 0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f,
			0x7f030220, 0x7f030221, 0x7f030222, 0x7f030223, 0x7f030224, 0x7f030225, 0x7f030226, 0x7f030227, 0x7f030228,
			0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e, 0x7f03022f, 0x7f030230, 0x7f030231,
			0x7f030232, 0x7f030233, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b,
			0x7f03023c, 0x7f03023d, 0x7f030240, 0x7f030244, 0x7f0302ba, 0x7f0302bb, 0x7f0302e4, 0x7f0302eb, 0x7f0302f0,
			0x7f030301, 0x7f030302, 0x7f030303, 0x7f0303e9, 0x7f0303eb, 0x7f0303ed, 0x7f0303fd };
	/**
	 * Like every array in this class, its entries run in ascending ID order, with platform IDs
	 * (0x01 prefix) before app IDs (0x7f prefix). The platform's attribute lookup relies on that
	 * order. A new ID has to go in at its sorted place, and every index constant at or after that
	 * place for this array must then rise by one. This array already differs from Constraint at index
	 * 1 (0x010100d5 here, 0x010100d0 there). From that point on, an index written for one array
	 * names a different attribute in the other.
	 */
	public static final int[] ConstraintLayout_Layout
		= new int[] { 0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
			0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
			0x01010140, 0x010103b3, 0x010103b4, 0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c, 0x7f030055,
			0x7f030056, 0x7f030057, 0x7f030098, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc, 0x7f0300bd, 0x7f0300be, 0x7f0300f7,
			0x7f0300fa, 0x7f0300fb, 0x7f030183, 0x7f030184, 0x7f030185, 0x7f030186, 0x7f030187, 0x7f030188, 0x7f030189,
			0x7f03018a, 0x7f03018b, 0x7f03018c, 0x7f03018d, 0x7f03018e, 0x7f03018f, 0x7f030191, 0x7f030192, 0x7f030193,
			0x7f030194, 0x7f030195, 0x7f0301fe, 0x7f030206, 0x7f030207, 0x7f030208, 0x7f030209, 0x7f03020a, 0x7f03020b,
			0x7f03020c, 0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214,
			0x7f030215, 0x7f030216, 0x7f030217, 0x7f030218, 0x7f030219, 0x7f03021a, 0x7f03021b, 0x7f03021c, 0x7f03021d,
			0x7f03021e, 0x7f03021f, 0x7f030220, 0x7f030221, 0x7f030222, 0x7f030223, 0x7f030224, 0x7f030225, 0x7f030226,
			0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e, 0x7f03022f,
			0x7f030230, 0x7f030231, 0x7f030232, 0x7f030233, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239,
			0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f030240, 0x7f030241, 0x7f030244 };
	/**
	 * The first 34 entries (indices 0 to 33) match Constraint. At index 34 this array holds
	 * 0x7f030143 where Constraint holds 0x7f0300fb, and from then on the positions differ. Only
	 * indices below 34 may be shared between the two arrays.
	 */
	public static final int[] ConstraintOverride
		= new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322,
			0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
			0x01010440, 0x7f030033, 0x7f030034, 0x7f030055, 0x7f030056, 0x7f030057, 0x7f030098, 0x7f0300fa, 0x7f030143,
			0x7f030183, 0x7f030184, 0x7f030185, 0x7f030186, 0x7f030187, 0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018b,
			0x7f03018c, 0x7f03018d, 0x7f03018e, 0x7f03018f, 0x7f030191, 0x7f030192, 0x7f030193, 0x7f030194, 0x7f030195,
			0x7f030206, 0x7f030207, 0x7f030208, 0x7f03020c, 0x7f030210, 0x7f030211, 0x7f030212, 0x7f030215, 0x7f030216,
			0x7f030217, 0x7f030218, 0x7f030219, 0x7f03021a, 0x7f03021b, 0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f,
			0x7f030220, 0x7f030223, 0x7f030228, 0x7f030229, 0x7f03022c, 0x7f03022d, 0x7f03022e, 0x7f03022f, 0x7f030230,
			0x7f030231, 0x7f030232, 0x7f030233, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a,
			0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f030240, 0x7f030244, 0x7f0302ba, 0x7f0302bb, 0x7f0302bc, 0x7f0302e4,
			0x7f0302eb, 0x7f0302f0, 0x7f030301, 0x7f030302, 0x7f030303, 0x7f0303e9, 0x7f0303eb, 0x7f0303ed, 0x7f0303fd };
	/**
	 * Entries up to index 12 match Constraint. This array then inserts 0x010101b5 and 0x010101b6 at
	 * 13 and 14, so later shared IDs sit two places further on. For example, 0x0101031f is at
	 * index 13 in Constraint but at 15 here.
	 */
	public static final int[] ConstraintSet
		= new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
			0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320,
			0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5,
			0x010103b6, 0x010103fa, 0x01010440, 0x7f030000, 0x7f030033, 0x7f030034, 0x7f030055, 0x7f030056, 0x7f030057,
			0x7f030098, 0x7f0300fa, 0x7f0300fb, 0x7f030137, 0x7f030143, 0x7f030183, 0x7f030184, 0x7f030185, 0x7f030186,
			0x7f030187, 0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018b, 0x7f03018c, 0x7f03018d, 0x7f03018e, 0x7f03018f,
			0x7f030191, 0x7f030192, 0x7f030193, 0x7f030194, 0x7f030195, 0x7f030206, 0x7f030207, 0x7f030208, 0x7f030209,
			0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030212,
			0x7f030213, 0x7f030214, 0x7f030215, 0x7f030216, 0x7f030217, 0x7f030219, 0x7f03021a, 0x7f03021b, 0x7f03021c,
			0x7f03021d, 0x7f03021e, 0x7f03021f, 0x7f030220, 0x7f030221, 0x7f030222, 0x7f030223, 0x7f030224, 0x7f030225,
			0x7f030226, 0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e,
			0x7f030230, 0x7f030231, 0x7f030232, 0x7f030233, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239,
			0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f030240, 0x7f030244, 0x7f0302ba, 0x7f0302bb, 0x7f0302e4,
			0x7f0302eb, 0x7f0302f0, 0x7f030303, 0x7f0303eb, 0x7f0303ed };
	/**
	 * Eleven app IDs, so valid indices are 0 to 10. None of these IDs occurs in any other array of
	 * this class, so no position here lines up with another array.
	 */
	public static final int[] CustomAttribute
		= new int[] { 0x7f03003b, 0x7f030124, 0x7f030125, 0x7f030126, 0x7f030127, 0x7f030128, 0x7f030129, 0x7f03012b,
			0x7f03012c, 0x7f03012d, 0x7f030297 };
	/**
	 * The first nine entries are platform IDs and the app IDs start at index 9. For example,
	 * 0x7f030055 is at index 9 here but at 29 in Constraint, so indices from the larger arrays must
	 * not be reused with this one.
	 */
	public static final int[] Layout
		= new int[] { 0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
			0x010103b6, 0x7f030055, 0x7f030056, 0x7f030057, 0x7f030098, 0x7f0300fa, 0x7f0300fb, 0x7f030206, 0x7f030207,
			0x7f030208, 0x7f030209, 0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210,
			0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214, 0x7f030215, 0x7f030216, 0x7f030217, 0x7f030218, 0x7f030219,
			0x7f03021a, 0x7f03021b, 0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f, 0x7f030220, 0x7f030221, 0x7f030222,
			0x7f030223, 0x7f030224, 0x7f030225, 0x7f030226, 0x7f030227, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c,
			0x7f03022d, 0x7f03022e, 0x7f03022f, 0x7f030230, 0x7f030231, 0x7f030232, 0x7f030233, 0x7f030235, 0x7f030236,
			0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f030240, 0x7f030244,
			0x7f03028f, 0x7f030293, 0x7f030298, 0x7f03029c };
	/**
	 * There are 10 app IDs, so valid indices are 0 to 9. 0x7f030033 is at index 0 here although it
	 * sits at 27 in Constraint.
	 */
	public static final int[] Motion
		= new int[] { 0x7f030033, 0x7f030034, 0x7f030143, 0x7f0302b9, 0x7f0302bb, 0x7f0302e4, 0x7f030301, 0x7f030302,
			0x7f030303, 0x7f0303eb };
	/**
	 * Two app IDs, so only indices 0 and 1 are valid; neither ID appears in another array here.
	 */
	public static final int[] MotionHelper
		= new int[] { 0x7f0302cc, 0x7f0302cf };
	/**
	 * Five IDs, two platform IDs then three app IDs, so valid indices are 0 to 4. Each also occurs
	 * in Constraint at a higher position: 0x010100dc at 2, 0x0101031f at 13, 0x7f030228 at 88,
	 * 0x7f0302ba at 111 and 0x7f0303fd at 122.
	 */
	public static final int[] PropertySet
		= new int[] { 0x010100dc, 0x0101031f, 0x7f030228, 0x7f0302ba, 0x7f0303fd };
	/**
	 * Two IDs, one platform and one app, so valid indices are 0 and 1. 0x010100d0 is at 0 here but
	 * at 1 in Constraint.
	 */
	public static final int[] State
		= new int[] { 0x010100d0, 0x7f0300fc };
	/**
	 * There are 12 entries, so valid indices are 0 to 11. 0x01010320 is at index 0 here but at 14
	 * in Constraint, so positions taken from the larger arrays do not carry over.
	 */
	public static final int[] Transform
		= new int[] { 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
			0x01010328, 0x010103fa, 0x01010440, 0x7f0303e9 };
	/**
	 * There are five app IDs, so valid indices are 0 to 4. 0x7f0300fc is at index 0 here and at
	 * index 1 in State. The same ID therefore has a different position in each array that holds
	 * it.
	 */
	public static final int[] Variant
		= new int[] { 0x7f0300fc, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313 };
}
