/*
 * Reacts to the user toggling a video ad's mute button. When a media player exists and the video
 * is playing, it sets the player's volume to zero or full, logs the change, fires the matching
 * mute or unmute tracking request and swaps the button's icon. With no player it flips the button
 * back instead. Player, view and button are all reached through static accessors on VideoAds.
 */
package vn.quarerio.ads;

import android.graphics.drawable.BitmapDrawable;
import android.widget.CompoundButton;

import vn.quarerio.ads.link.IconType;
import vn.quarerio.ads.net.HttpHelper;
import vn.quarerio.ads.net.Logger2;

/**
 * Listener called when the mute button is toggled.
 *
 */
class MuteToggleListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * The parent.
     */
    final VideoAds videoAds;
    
    /**
     * Constructor.
     * @param videoAds the parent.
     */
    MuteToggleListener(VideoAds videoAds)
    {
        this.videoAds = videoAds;
    }
    
    /**
     * Called when checked.
     * @param buttonView the view.
     * @param checked if currently checked.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean checked)
    {
        // A null player means there is no audio to change yet, so the else branch undoes the
        // toggle rather than letting the button show a state the sound doesn't have.
        if(VideoAds.getMediaPlayer(this.videoAds) != null)
        {
            try
            {
                // When the video isn't playing, the new checked state is kept, but volume,
                // tracking and icon are left untouched.
                if(VideoAds.getVideoView(this.videoAds).isPlaying())
                {
                    if(checked)
                    {
                        // Volume 0f on both channels silences left and right, and 1f in the other
                        // branch restores full scale.
                        VideoAds.getMediaPlayer(this.videoAds).setVolume(0f, 0f);                         
                        Logger2.log(strings[ 1 ]);
                        
                        // A tracking request is sent only for a toggle made while the video plays,
                        // so paused toggles are never reported.
                        HttpHelper.getRequest(VideoAds.getAdsInfo().getTrackingEvent().getMuteEventUrl());
                        
                        VideoAds.getMuteButton(this.videoAds).setBackgroundDrawable(new BitmapDrawable( Logger2.decodeBase64Image(IconType.MUTE.getValue()) ));
                    }
                    else
                    {
                        VideoAds.getMediaPlayer(this.videoAds).setVolume(1f, 1f);    
                        Logger2.log(strings[ 0 ]);
                        
                        HttpHelper.getRequest(VideoAds.getAdsInfo().getTrackingEvent().getUnmuteEventUrl());
                        
                        VideoAds.getMuteButton(this.videoAds).setBackgroundDrawable(new BitmapDrawable( Logger2.decodeBase64Image(IconType.UNMUTE.getValue()) ));
                    }
                }
            }
            catch(Exception e)
            {
                Logger2.loge(e);
            }
        }
        else
        {
            // Passing !checked reverts the user's change, so the button keeps its previous state
            // while no player exists.
            VideoAds.getMuteButton(this.videoAds).setChecked(!checked); // sincro
        }
    }
    /**
     * Holds two log messages, filled once at class load: index 1 is logged on mute and index 0 on
     * unmute.
     */
    private static final String[] strings;
    // decodes the obfuscated log strings
    static {
        // k starts at -1, so the first ++k writes slot 0.
        String[] a = new String[2]; int i,k=-1; String s="";
        while(true) {
            char[] b=s.toCharArray(); int l=b.length;
            for(i=0;l>i;i++) {
                int key;
                // Each character is XORed with a key picked by its position modulo 5, so the keys
                // repeat every five characters.
                switch(i%5) { case 0: key=26; break; case 1: key=117; break; case 2: key=56; break; case 3: key=21; break; default: key=27; }
                b[i]^=key;
            }
            a[++k]=new String(b).intern();
            // The loop stops once k reaches 1, after both slots are filled.
            if(k<1) s=""; else break;
        } strings=a;
    }
}
