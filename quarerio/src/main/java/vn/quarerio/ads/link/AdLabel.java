package vn.quarerio.ads.link;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

// The small label laid over an ad
public class AdLabel extends TextView {

	public AdLabel(Context context) {
		super(context);
		setText("Ad");
		setTextSize(10);
		setTextColor(Color.WHITE);
		setBackgroundColor(0x80000000);
	}
}
