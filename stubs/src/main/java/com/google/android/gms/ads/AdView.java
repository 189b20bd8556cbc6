// A plain stand-in for Google Mobile Ads' banner AdView, which can't be had here (no Play services,
// no network to Google). loadAd puts a plain grey "廣告" placeholder strip into the view on the main
// thread; it contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A repeated load keeps the one placeholder already shown.
            if (getChildCount() > 0) {
                return;
            }
            final TextView placeholder = new TextView(getContext());
            placeholder.setText("廣告");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.rgb(0x42, 0x42, 0x42));
            placeholder.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            // 50dp, the height of a standard banner.
            final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    getResources().getDisplayMetrics());
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        });
    }
}
