/*
 * Shows a grid of wallpaper thumbnails for one category named in the launching intent, with an
 * adaptive banner ad above it. onCreate builds the request URL and the four empty lists, binds an
 * adapter and calls fetchWallpapers. The Volley response fills the four parallel lists, which
 * share index positions, and then a new adapter replaces the grid's. Tapping a cell opens
 * ImageViewerGlide with the entry at that position. On failure the code shows the failed text and
 * the retry button; connection errors also open showNoInternetDialog, whose Retry button fetches
 * again.
 */
package com.zalvafen.uhdwallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.wallpaper.grid.NetworkChecker;
import app.wallpaper.grid.ThumbnailGridAdapter;

import b.a.a.a.a_2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpapersGrid extends AppCompatActivity {


    public FrameLayout frameLayout_ad_container;
    public GridView gridView;
    public ProgressBar download_progress;
    public Button retry_button;
    public TextView failed_text;
    public ThumbnailGridAdapter thumbnailGridAdapter;
    /**
     * The four lists are parallel: index i in each holds one field of the i-th JSON entry. The
     * adapter reads thumb_links and dimensions_links, and the click handler reads all four at the
     * same position.
     */
    public ArrayList<String> id_links;
    public ArrayList<String> thumb_links;
    public ArrayList<String> dimensions_links;
    public ArrayList<String> heavy_links;


    public int spaces = 0;
    /**
     * Built once in onCreate with the category query appended; every fetch, including retries,
     * reuses it unchanged.
     */
    public String url = "";
    public String category_of_wallpaper = "";
    /**
     * Screen width in raw pixels, passed to the adapter; a fetch only rebinds the grid when this
     * is above zero.
     */
    public int screen_width;
    public RequestQueue requestQueue;
    public android.app.AlertDialog.Builder alertDialog;

    public AdView adView_banner;



    public NetworkChecker networkChecker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_wallpapers);

        networkChecker = new NetworkChecker();
        // A status of 0 opens the dialog at once, but the fetch below still runs, and its error
        // listener may open a second dialog.
        int networkresult = networkChecker.getConnectionStatus(getBaseContext());
        if (networkresult == 0) {
            if (!isFinishing()) {
                showNoInternetDialog();
            }
        }


        Toolbar myToolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);


        // Google AdMob

        frameLayout_ad_container = findViewById(R.id.ad_container);
        // The banner is created in code and placed in the container, so the layout only supplies
        // the empty frame.
        adView_banner = new AdView(getBaseContext());
        adView_banner.setAdUnitId(getString(R.string.banner_ad_id));
        frameLayout_ad_container.addView(adView_banner);

        AdRequest adRequest;
        AdRequest.Builder ad_banner = new AdRequest.Builder();
        // registers a test device with the ad request
        ad_banner.addTestDevice("YOUR_TEST_DEVICE_ID");
        adRequest = ad_banner.build();


        DisplayMetrics defaultDisplayMetrics = a_2.a(getWindowManager().getDefaultDisplay());
        // Adaptive banners take their width in density-independent pixels, e.g. 1080 px at density
        // 2.625 gives 411.43, which the cast truncates to 411.
        int adWidth = (int)(defaultDisplayMetrics.widthPixels / defaultDisplayMetrics.density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getBaseContext(),adWidth);
        adView_banner.setAdSize(adSize);


        // Load ads into Banner Ads
        adView_banner.loadAd(adRequest);


        Intent i = getIntent();
        // The url extra is required, since a null value would throw at replaceAll. Only spaces are
        // escaped, so "a b" becomes "a%20b".
        url = i.getStringExtra("url");
        url = url.replaceAll(" ", "%20");

        category_of_wallpaper = i.getStringExtra("category");
        // A category of "Nature" gives the title "Nature Wallpapers".
        getSupportActionBar().setTitle(category_of_wallpaper+" Wallpapers");

        // The category is percent-encoded, so spaces and reserved characters stay in the query.
        url = url+"?category="+android.net.Uri.encode(category_of_wallpaper);

        // The lists must exist before the adapter is built, because the adapter is handed these
        // same list objects.
        id_links = new ArrayList<>();
        thumb_links = new ArrayList<>();
        dimensions_links = new ArrayList<>();
        heavy_links = new ArrayList<>();




        requestQueue = Volley.newRequestQueue(getBaseContext());


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screen_width = displayMetrics.widthPixels;


        download_progress = findViewById(R.id.download_progress);
        download_progress.setVisibility(View.VISIBLE);


        retry_button = findViewById(R.id.retry_button);
        // INVISIBLE rather than GONE keeps the button's layout space, so the screen does not shift
        // when it appears.
        retry_button.setVisibility(View.INVISIBLE);
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry first restores the loading state that a failure hid.
                failed_text.setVisibility(View.INVISIBLE);
                retry_button.setVisibility(View.INVISIBLE);
                download_progress.setVisibility(View.VISIBLE);
                fetchWallpapers();
            }
        });
        failed_text = findViewById(R.id.failed_text);
        failed_text.setVisibility(View.INVISIBLE);

        // The first adapter wraps the still-empty lists, so the grid has an adapter before any
        // response arrives.
        thumbnailGridAdapter = new ThumbnailGridAdapter(getBaseContext(),screen_width,thumb_links,dimensions_links);
        gridView = findViewById(R.id.gridview);
        gridView.setAdapter(thumbnailGridAdapter);
        fetchWallpapers();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Clicks are ignored until the lists are filled and match in size. If entry 2
                // lacks "thumblink1", then id and heavy hold 3 items while thumb holds 2, so the
                // sizes differ and no viewer opens.
                if (heavy_links.size() > 0 && heavy_links.size() == thumb_links.size()) {

                    String image_name = getImageName(heavy_links.get(i));

                    Intent intent = new Intent(getBaseContext(),ImageViewerGlide.class);
                    intent.putExtra("id",id_links.get(i));
                    intent.putExtra("category",category_of_wallpaper);
                    intent.putExtra("image_name",image_name);
                    intent.putExtra("url",heavy_links.get(i));
                    intent.putExtra("dimensions",dimensions_links.get(i));
                    startActivity(intent);

                }
            }
        });

    }



    /**
     * Returns the text after the last '/', e.g. "x/walls/sky.jpg" gives "sky.jpg". A string with
     * no slash is returned whole, and split drops trailing empty parts, so "a/b/" gives "b".
     */
    public String getImageName(String url){

        String image_names[] = url.split("/");
        return image_names[image_names.length - 1];
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }






    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Each call queues a new GET. Volley delivers both callbacks on the main thread, so they can
     * touch the views directly.
     */
    public final void fetchWallpapers() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null response changes nothing, so the progress bar stays visible.
                        if(response!=null){
                            try {
                                // response is a JSON array of wallpaper entries
                                id_links.clear();
                                // Clearing before parsing keeps a retry from appending duplicates
                                // after the entries of an earlier load.
                                thumb_links.clear();
                                dimensions_links.clear();
                                heavy_links.clear();


                                // The body must be a top-level JSON array; anything else throws
                                // and takes the catch path.
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject dataJsonObject;

                                for (int i=0;i<jsonArray.length();i++){

                                    dataJsonObject = jsonArray.getJSONObject(i);


                                    // A missing key in any object throws JSONException and the
                                    // whole load shows the failed state with an emptied grid.
                                    id_links.add(dataJsonObject.getString("id"));
                                    heavy_links.add(dataJsonObject.getString("link1"));
                                    thumb_links.add(dataJsonObject.getString("thumblink1"));
                                    dimensions_links.add(dataJsonObject.getString("dimensions"));

                                }


                                // Removes only line-feed characters, so "abc\n" becomes "abc"; a
                                // carriage return would remain.
                                for(int zz=0;zz<id_links.size();zz++){
                                    id_links.set(zz,id_links.get(zz).replace("\n",""));
                                }

                                for(int zz=0;zz<thumb_links.size();zz++){
                                    thumb_links.set(zz,thumb_links.get(zz).replace("\n",""));
                                }

                                for(int zz=0;zz<heavy_links.size();zz++){
                                    heavy_links.set(zz,heavy_links.get(zz).replace("\n",""));
                                }

                                for(int zz=0;zz<dimensions_links.size();zz++){
                                    dimensions_links.set(zz,dimensions_links.get(zz).replace("\n",""));
                                }


                                download_progress.setVisibility(View.INVISIBLE);

                                // An empty array parses without error but lands here, so it shows
                                // the same failed state and retry button as a network error.
                                if (thumb_links.size() > 0 && thumb_links != null &&
                                        dimensions_links.size() > 0 && dimensions_links != null &&
                                        heavy_links.size() > 0 && heavy_links != null && screen_width > 0) {
                                    // Rebinding a fresh adapter on every success makes the grid
                                    // rebuild its cells from the refilled lists.
                                    thumbnailGridAdapter = new ThumbnailGridAdapter(getBaseContext(),screen_width,thumb_links,dimensions_links);
                                    gridView.setAdapter(thumbnailGridAdapter);
                                    thumbnailGridAdapter.notifyDataSetInvalidated();
                                } else {
                                    failed_text.setVisibility(View.VISIBLE);
                                    retry_button.setVisibility(View.VISIBLE);
                                    download_progress.setVisibility(View.INVISIBLE);
                                }




                            } catch (JSONException e) {
                                // The lists are not cleared here, so they may keep the entries
                                // parsed before the failing one; the size check in the click
                                // handler covers that case.
                                thumbnailGridAdapter.clear();
                                failed_text.setVisibility(View.VISIBLE);
                                retry_button.setVisibility(View.VISIBLE);
                                download_progress.setVisibility(View.INVISIBLE);
                            }


                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error shows the failed state; only connection failures also show
                        // the dialog. Skip both while the activity is finishing, since showing a
                        // dialog on a finishing activity can fail.
                        if(!isFinishing()) {
                            // The test matches the error's string form, which begins with its
                            // class name.
                            if(error.toString().contains("NoConnectionError")){
                                showNoInternetDialog();
                            }
                            failed_text.setVisibility(View.VISIBLE);
                            retry_button.setVisibility(View.VISIBLE);
                            download_progress.setVisibility(View.INVISIBLE);
                        }

                    }
                }
        );

        // The request runs in the background and the listeners above fire later, so this method
        // returns before any data arrives.
        requestQueue.add(stringRequest);
    }


    public void showNoInternetDialog(){
        // The builder takes the activity itself, not the base context, because a dialog needs an
        // activity window to attach to.
        alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle("No Internet");
        alertDialog.setMessage("Bad Connection. Please check your Internet connection.");
        alertDialog.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retry only re-queues the fetch; the failed text and retry button keep whatever
                // state the last failure left.
                fetchWallpapers();
            }
        });

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This action string opens the system Wi-Fi picker; startActivity throws
                // ActivityNotFoundException if no activity handles it.
                Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
            }
        });

        alertDialog.create().show();

    }

}
