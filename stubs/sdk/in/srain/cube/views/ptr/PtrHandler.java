// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrHandler (the app was built against a changed copy
// of ultra-ptr, so the served AAR is not used): decides whether a pull may refresh, and does the refresh.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
