/*
 * Names four consecutive integer ids, each one greater than the previous, as option constants.
 */
package app.res.ids2;

public final class OptionIds {
    public static final int optionOne = 0x7f05003c;
    public static final int optionTwo = 0x7f05003d;
    public static final int optionThree = 0x7f05003e;
    public static final int optionFour = 0x7f05003f;
}
