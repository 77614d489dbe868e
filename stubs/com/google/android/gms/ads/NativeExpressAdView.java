// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a native ad view that, once
// loaded, shows a plain placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class NativeExpressAdView extends TextView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFEB3B);
    }
}
