package vn.quarerio.ads;

import vn.quarerio.ads.link.UrlHandler;

/**
 * Handler for the close and restore actions.
 *
 */
final class QuareRioCloseHandler extends UrlHandler
{
    /**
     * Called when applying the close action.
     * @return true if handle the event.
     */
    @Override
    public boolean handleCloseAction() 
    {      
        // hide the popup
        QuareRio.setAdVisible(false, strings[ 0 ]);
        return true;
    }
    
    /**
     * Called when applying the restore action.
     * @return true if handle the event.
     */
    @Override
    public boolean handleRestoreViewAction() 
    {
        QuareRio.setAdVisible(true, strings[ 1 ]);
        return true;
    }
    private static final String[] strings;
    // decodes the obfuscated strings
    static {
        String[] a = new String[2]; int i,k=-1; String s="";
        while(true) {
            char[] b=s.toCharArray(); int l=b.length;
            for(i=0;l>i;i++) {
                int key;
                switch(i%5) { case 0: key=74; break; case 1: key=127; break; case 2: key=21; break; case 3: key=31; break; default: key=96; }
                b[i]^=key;
            }
            a[++k]=new String(b).intern();
            if(k<1) s=""; else break;
        } strings=a;
    }
}
