// Stand-in for the Google Maps view (a renderer, not rebuilt here): a plain placeholder with the
// word "Map".
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Map");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFA5D6A7);
    }
}
