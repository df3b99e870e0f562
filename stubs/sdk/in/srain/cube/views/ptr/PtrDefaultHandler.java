// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrDefaultHandler (the app was built against a changed
// copy of ultra-ptr, so the served AAR is not used).
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Not a PtrHandler, unlike ultra-ptr's PtrDefaultHandler.
 */
public abstract class PtrDefaultHandler {

	/** True when the content is scrolled to its top, so pulling down it can move it. */
	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return !content.canScrollVertically(-1);
	}
}
