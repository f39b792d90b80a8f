/*
 * Stores a first-launch flag in the private "PK-welcome" SharedPreferences file; isFirstTimeLaunch
 * reports true until setFirstTimeLaunch(false) is stored.
 */
package app.feedback;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {

    int counter = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;

    public WelcomePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PK-welcome", Context.MODE_PRIVATE);
        // One editor is kept and reused for every write.
        editor = prefs.edit();
    }

    public boolean isFirstTimeLaunch() {
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit() writes synchronously and blocks until the value is stored.
        editor.commit();
    }
}
