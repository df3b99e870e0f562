// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrUIHandler (the app was built against a changed copy
// of ultra-ptr, so the served AAR is not used): hears the stages of a pull so a header can show them.
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

	/** The content is back in place. */
	void onUIReset(PtrFrameLayout frame);

	/** A pull has started. */
	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);

	/** offset is the pulled distance in px; a release at offsetToRefresh or more refreshes. */
	void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int offsetToRefresh);
}
