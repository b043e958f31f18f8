/*
 * Checks WallpapersGrid against a loopback WallpaperServer or a scripted handler. The tests cover
 * the grid filling with sized cells, failed answers showing Retry and Retry refetching, offline
 * and refused loads showing No Internet dialogs, a tap opening the viewer with the wallpaper's
 * extras, and the banner's test ad. Each test starts the activity with RunApp.start and pumps the
 * main looper with waitFor.
 */
package com.zalvafen.uhdwallpapers;

import static com.zalvafen.uhdwallpapers.RunApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpapersGridTest {

    /**
     * Starts a fresh server on a free port for each call, then waits up to 10 s for the first
     * cell.
     */
    static WallpapersGrid load(String category) throws Exception {
        WallpapersGrid grid = start(address(WallpaperServer.start(0)) + "/wallpapers", category);
        waitFor(() -> grid.gridView.getChildCount() > 0);
        return grid;
    }

    @Test
    public void categoryLoadsIntoGrid() throws Exception {
        WallpapersGrid grid = load("Nature");
        assertTrue(grid.url.endsWith("/wallpapers?category=Nature"));
        assertEquals("Nature Wallpapers", grid.getSupportActionBar().getTitle());
        assertEquals(2, grid.gridView.getChildCount());
        assertEquals(grid.screen_width / 3, grid.gridView.getChildAt(1).getLayoutParams().width);
        // Expects 3 columns and "1920x1080" for cell 1; the expression rounds in the same order as
        // the adapter's width*h/w.
        assertEquals(grid.screen_width / 3 * 1080 / 1920, grid.gridView.getChildAt(1).getLayoutParams().height);
        assertFalse(shows(grid.download_progress) || shows(grid.failed_text));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void failedLoadShowsRetryWhichRefetches() throws Exception {
        // The answers come in order: an empty body sent as a 500, an empty array, an entry without
        // link fields, and a complete entry. Each of the first three must fail a load, and a fifth
        // request would exhaust the iterator.
        var answers = List.of("", "[]", "[{\"id\":\"a\"}]",
                "[{\"id\":\"a\",\"link1\":\"l\",\"thumblink1\":\"t\",\"dimensions\":\"1x1\"}]").iterator();
        HttpServer server = WallpaperServer.start(0);
        // Replaces the stub's root handler, so every request gets the next scripted answer.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            byte[] body = answers.next().getBytes();
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        WallpapersGrid grid = start(address(server), "Nature");
        for (int i = 0; i < 3; i++) {
            waitFor(() -> shows(grid.retry_button));
            assertTrue(shows(grid.failed_text) && !shows(grid.download_progress));
            grid.gridView.performItemClick(null, 0, 0);
            assertNull(shadowOf(grid).getNextStartedActivity());
            grid.retry_button.performClick();
            // Retry hides the failure views at once, before the refetch completes.
            assertFalse(shows(grid.failed_text) || shows(grid.retry_button));
        }
        waitFor(() -> grid.gridView.getChildCount() > 0);
        assertEquals(1, grid.gridView.getChildCount());
    }

    @Test
    public void offlineOrRefusedShowsNoInternetDialog() throws Exception {
        // With no active network the connectivity check fails, which adds the offline dialog to
        // the one from the refused connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HttpServer server = WallpaperServer.start(0);
        String url = address(server);
        // The stopped server leaves a port that refuses connections.
        server.stop(0);
        WallpapersGrid grid = start(url, "City");
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertTrue(shows(grid.failed_text) && shows(grid.retry_button) && !shows(grid.download_progress));
        AlertDialog offline = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        AlertDialog refused = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals("No InternetNo Internet", shadowOf(offline).getTitle() + "" + shadowOf(refused).getTitle());
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a main-thread handler, so the looper must
        // idle before the Wi-Fi intent is recorded.
        ShadowLooper.idleMainLooper();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(grid).getNextStartedActivity().getAction());
        // A new server on the same port lets the refused dialog's negative button reload
        // successfully.
        WallpaperServer.start(server.getAddress().getPort());
        refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> grid.gridView.getChildCount() > 0);
        assertEquals(2, grid.gridView.getChildCount());
    }

    @Test
    public void tapOpensViewerShowingThatWallpaper() throws Exception {
        WallpapersGrid grid = load("City");
        grid.gridView.performItemClick(null, 1, 1);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageViewerGlide.class.getName(), intent.getComponent().getClassName());
        assertEquals("c2 City orange.png 1440x2560", intent.getStringExtra("id") + " " + intent.getStringExtra("category")
                + " " + intent.getStringExtra("image_name") + " " + intent.getStringExtra("dimensions"));
        // The url extra is link1, the full image under /images/, not the thumbnail.
        assertTrue(intent.getStringExtra("url").endsWith("/images/orange.png"));
        ImageView image = Robolectric.buildActivity(ImageViewerGlide.class, intent).setup().get().findViewById(R.id.image);
        waitFor(() -> loaded(image));
        assertTrue(loaded(image));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerHoldsTestAdAsWideAsScreen() throws Exception {
        WallpapersGrid grid = load("Nature");
        AdView ad = (AdView) grid.frameLayout_ad_container.getChildAt(0);
        assertEquals(grid.getString(R.string.banner_ad_id), ad.adUnitId);
        assertEquals(grid.screen_width / 2, ad.adSize.width);
        assertEquals(List.of("YOUR_TEST_DEVICE_ID"), ad.request.testDeviceIds);
    }
}
