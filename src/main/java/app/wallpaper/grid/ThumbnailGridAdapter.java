/*
 * Turns the list of thumbnail links into GridView cells: getView reuses or creates an ImageView,
 * sizes it from the dimensions entry at the same position, and hands the link to Glide, which
 * fills the view later.
 */
package app.wallpaper.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The grid's thumbnails, each a column wide and as tall as its wallpaper's "WIDTHxHEIGHT" makes it. */
public class ThumbnailGridAdapter extends ArrayAdapter<String> {
    private final int screenWidth;
    /**
     * Indexed like thumbLinks, and each entry must hold two integers split by "x" with a nonzero
     * first one, or getView throws.
     */
    private final ArrayList<String> dimensions;

    public ThumbnailGridAdapter(Context context, int screenWidth, ArrayList<String> thumbLinks, ArrayList<String> dimensions) {
        super(context, 0, thumbLinks);
        this.screenWidth = screenWidth;
        this.dimensions = dimensions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        int width = screenWidth / ((GridView) parent).getNumColumns();
        String[] size = dimensions.get(position).split("x");
        // With a 1080 px screen, 3 columns and "1920x1080", the width is 1080/3 = 360 and the
        // height 360*1080/1920 = 202 px; multiplying before dividing keeps precision.
        image.setLayoutParams(new AbsListView.LayoutParams(width, width * Integer.parseInt(size[1]) / Integer.parseInt(size[0])));
        Glide.with(getContext()).load(getItem(position)).into(image);
        return image;
    }
}
