/*
 * Drives WallpapersGrid end to end under Robolectric and prints what a user would see. The grid is
 * pointed at the url property or at a loopback WallpaperServer, and the main looper runs until the
 * grid settles. It then reports the title, the cells, the status views, any dialog and the ad
 * slot, and saves a PNG screenshot. If the open property is set, it also taps that cell and
 * renders the viewer the tap starts.
 */
package com.zalvafen.uhdwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import server.WallpaperServer;

/** The app's start (see README), since Robolectric, its Android host here, runs only under JUnit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    static final PrintStream out = System.out;

    @Test
    public void run() throws Exception {
        String url = System.getProperty("url");
        // Port 0 lets the system pick a free port, which address() reads back; the category
        // defaults to Nature.
        WallpapersGrid grid = start(url != null ? url : address(WallpaperServer.start(0)) + "/wallpapers",
                System.getProperty("category", "Nature"));
        // Loading is done once the progress bar is hidden and the first cell has a drawable; an
        // empty grid counts as loaded because getChildAt(0) is then null.
        waitFor(() -> !shows(grid.download_progress) && loaded(grid.gridView.getChildAt(0)));
        out.println("Title: " + grid.getSupportActionBar().getTitle());
        for (int i = 0; i < grid.gridView.getChildCount(); i++) {
            View cell = grid.gridView.getChildAt(i);
            out.println("Cell " + i + ": " + grid.thumbnailGridAdapter.getItem(i) + ", "
                    + cell.getWidth() + "x" + cell.getHeight() + " px, image loaded: " + loaded(cell));
        }
        out.println("Shows failed text: " + shows(grid.failed_text) + ", Retry button: "
                + shows(grid.retry_button) + ", progress bar: " + shows(grid.download_progress));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        // The container's first child must be an AdView, or the cast throws.
        AdView ad = (AdView) grid.frameLayout_ad_container.getChildAt(0);
        out.println("Ad slot: unit " + ad.adUnitId + ", " + ad.adSize.width + "x" + ad.adSize.height + " dp");
        screenshot(grid, "grid");
        if (System.getProperty("open") != null) {
            int n = Integer.parseInt(System.getProperty("open"));
            grid.gridView.performItemClick(null, n, n);
            // Null when the tap started nothing, and then the run ends before the viewer step.
            Intent opened = shadowOf(grid).getNextStartedActivity();
            out.println("Tap on cell " + n + " opens " + (opened == null ? "nothing" : opened.getExtras()));
            if (opened == null) {
                return;
            }
            // Robolectric does not launch started activities itself, so the recorded intent is
            // replayed into a new viewer.
            Activity viewer = Robolectric.buildActivity(ImageViewerGlide.class, opened).setup().get();
            View image = viewer.findViewById(R.id.image);
            waitFor(() -> loaded(image));
            out.println("Viewer shows the wallpaper: " + loaded(image));
            screenshot(viewer, "viewer");
        }
    }

    /** Starts WallpapersGrid as the category screen does. */
    static WallpapersGrid start(String url, String category) {
        Intent intent = new Intent().putExtra("url", url).putExtra("category", category);
        return Robolectric.buildActivity(WallpapersGrid.class, intent).setup().get();
    }

    static String address(HttpServer server) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static boolean loaded(View image) {
        // A null view counts as loaded, so a wait on an absent cell ends at once.
        return image == null || ((ImageView) image).getDrawable() != null;
    }

    /** Runs the main looper until done, 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s cap; each sleep lets background work post its results
        // before idle() runs them on the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/" + name + ".png"));
        out.println("Screenshot: target/" + name + ".png");
    }
}
