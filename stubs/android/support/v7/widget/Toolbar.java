// Stand-in for the support library's Toolbar (com.android.support:appcompat-v7, not served here):
// the framework Toolbar under that name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the framework Toolbar; the support library's Toolbar extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
