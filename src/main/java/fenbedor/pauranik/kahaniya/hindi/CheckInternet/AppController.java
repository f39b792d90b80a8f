/*
 * Keeps the running Application in a static field, which onCreate sets and getInstance returns.
 */
package fenbedor.pauranik.kahaniya.hindi.CheckInternet;

import android.app.Application;

public class AppController extends Application {
    private static AppController instance;

    /** Returns the application instance */
    public static synchronized AppController getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
