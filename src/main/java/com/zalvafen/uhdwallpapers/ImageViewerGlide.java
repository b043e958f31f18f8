package com.zalvafen.uhdwallpapers;

import a.a.k.l;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows the wallpaper of the "url" extra. */
public class ImageViewerGlide extends l {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);
        Glide.with(this).load(getIntent().getStringExtra("url")).into((ImageView) findViewById(R.id.image));
    }
}
