/*
 * Turns a byte array into lowercase hex, two characters per byte with the high nibble first; null
 * yields null.
 */
package sdk.core.common.util;

public class HexUtils
{
	public static String toHex(byte[] number)
	{
		String s = null;
		if(number == null)
		{
			return s;
		}
		final char[] HEX = "0123456789abcdef".toCharArray();
		char[] ret = new char[number.length * 2];
		for (int i = 0; i < number.length; i++)
		{
			int b = 0x0f & (number[i] >> 4);
			ret[i * 2] = HEX[b];
			b = 0x0f & number[i];
			ret[i * 2 + 1] = HEX[b];
		}
		s = new String(ret);
		return s;
	}
}
