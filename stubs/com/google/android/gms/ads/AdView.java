package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import b.c.b.a.a.d;
import b.c.b.a.a.e;

/** Stand-in for AdMob's banner, with no ad network behind it: keeps what it is given, shows a grey slot. */
public class AdView extends View {
    public String adUnitId;
    public e adSize;
    public d request;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    /** Loads an ad for the request: only keeps it. */
    public void a(d request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (adSize.height * getResources().getDisplayMetrics().density));
    }
}
