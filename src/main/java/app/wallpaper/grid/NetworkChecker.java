package app.wallpaper.grid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 0 when the device has no connected network, 1 when it has. */
public class NetworkChecker {

    public int getConnectionStatus(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null with no default network, and a network still connecting
        // also counts as 0.
        return network != null && network.isConnected() ? 1 : 0;
    }
}
