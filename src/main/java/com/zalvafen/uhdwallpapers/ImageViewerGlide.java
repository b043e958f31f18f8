/*
 * Inflates the image_viewer layout and then has Glide load the "url" extra into its image view, so
 * setContentView has to run before findViewById.
 */
package com.zalvafen.uhdwallpapers;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/** Shows the wallpaper of the "url" extra. */
public class ImageViewerGlide extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);
        Glide.with(this).load(getIntent().getStringExtra("url")).into((ImageView) findViewById(R.id.image));
    }
}
