package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for AdMob's ad size, in dp. */
public class AdSize {
    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The adaptive banner size for a width: 15% of the screen's height, within 50 to 90. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        return new AdSize(width, Math.max(50, Math.min(90, (int) (screen.heightPixels / screen.density * 0.15f))));
    }
}
