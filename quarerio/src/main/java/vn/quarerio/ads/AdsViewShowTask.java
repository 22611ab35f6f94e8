/*
 * A task that logs a fixed message and then makes the web-load callback's view visible. The
 * message is built once, when the class loads.
 */
package vn.quarerio.ads;

import android.view.View;

import vn.quarerio.ads.net.Logger2;

class AdsViewShowTask implements Runnable
{
	final WebLoadCallback host;
	private static final String logMessage;

	static
	{
		// the message is stored XOR-encoded with a five-value key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
			case 0:
				key = 15;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 47;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 26;
				break;
			}
			// Character i takes the key of case i % 5, so index 7 uses the case-2 key and the keys
			// repeat every five characters.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		logMessage = new String(chars).intern();
	}

	AdsViewShowTask(WebLoadCallback webLoadCallback)
	{
		this.host = webLoadCallback;
	}

	@Override
	public void run()
	{
		Logger2.log(logMessage);
		// host.view is read when the task runs, not when the task was made.
		this.host.view.setVisibility(View.VISIBLE);
	}
}
