/*
 * Reports whether the device has a usable network by asking the application object's connectivity
 * service, so callers need no context of their own.
 */
package fenbedor.pauranik.kahaniya.hindi.CheckInternet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

    /** True while the application's active network is connected or connecting. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
