/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no package registry here serves:
 * a plain Activity whose support action bar is the window's own action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Returns the platform ActionBar, not appcompat's support ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
