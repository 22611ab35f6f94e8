/*
 * Turns Base64 text from a static table into a Drawable and makes it the owner FloatingAdView's
 * background. It then schedules a TimeoutTask 60 seconds later and posts an UpdateLayoutRunnable
 * to the owner's handler. The static block builds the table before any thread runs.
 */
package vn.quarerio.ads.view;

import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.Timer;

public class ImageLoadThread extends Thread
{
    private static final String[] strings;
    final FloatingAdView owner;

    static
    {
        String[] decoded = new String[2];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkBounds = true;
        // Each character is XORed with a key picked by index % 5, so indexes 0 and 5 share key 96.
        // checkBounds is reset to true on every pass, so the loop ends once index reaches length.
        while(!checkBounds || index < length)
        {
            int key;
            switch(index % 5)
            {
            case 0:
                key = 96;
                break;
            case 1:
                key = 124;
                break;
            case 2:
                key = 60;
                break;
            case 3:
                key = 85;
                break;
            default:
                key = 7;
                break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
            checkBounds = true;
        }
        decoded[0] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        checkBounds = true;
        while(!checkBounds || index < length)
        {
            int key;
            switch(index % 5)
            {
            case 0:
                key = 96;
                break;
            case 1:
                key = 124;
                break;
            case 2:
                key = 60;
                break;
            case 3:
                key = 85;
                break;
            default:
                key = 7;
                break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
            checkBounds = true;
        }
        decoded[1] = (new String(chars)).intern();
        strings = decoded;
    }

    protected ImageLoadThread(FloatingAdView floatingAdView)
    {
        super();
        owner = floatingAdView;
    }

    @Override
    public void run()
    {
        try
        {
            // strings[0] is decoded from Base64 and read as an image stream, and strings[1] is
            // passed as the source name. Any exception from decoding or parsing is printed and
            // ends the thread, and in that case nothing is scheduled or posted.
            Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(Base64.decode(strings[0], Base64.DEFAULT)), strings[1]);
            // The background is set before the timer is armed, and TimeoutTask later replaces it
            // with an image fetched from the owner's URL.
            FloatingAdView.assignBackground(owner, drawable);
            (new Timer()).schedule(new TimeoutTask(this), 60000L);
            FloatingAdView.handlerOf(owner).post(new UpdateLayoutRunnable(this));
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }
}
