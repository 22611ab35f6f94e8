/*
 * Decodes two strings once, when the class is initialised, by XOR-ing each char with a key that
 * repeats every five positions; slot 0 goes to primaryKey and slot 1 to secondaryKey.
 */
package vn.quarerio.ads;

public class Constants
{
	public static String primaryKey;
	public static String secondaryKey;

	static
	{
		// the values are stored XOR-encoded with a five-value key
		String[] encoded = { "", "" };
		for (int slot = 0; slot < encoded.length; slot++)
		{
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			while (index < chars.length)
			{
				int key;
				// Position restarts at zero for each string, so index 7 takes the same key as
				// index 2.
				switch (index % 5)
				{
				case 0:
					key = 45;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 64;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}

			String value = new String(chars).intern();
			if (slot == 0)
			{
				primaryKey = value;
			}
			else
			{
				secondaryKey = value;
			}
		}
	}
}
