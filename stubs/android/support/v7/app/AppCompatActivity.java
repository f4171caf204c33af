// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7, not served here):
// the framework Activity, its support action bar handed on to the framework's.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/**
	 * Returns the framework ActionBar, whereas the support library returns its own
	 * android.support.v7.app.ActionBar.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
