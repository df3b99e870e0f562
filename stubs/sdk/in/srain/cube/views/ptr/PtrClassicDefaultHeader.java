// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrClassicDefaultHeader in the changed form this app
// was built against (with setHeadBackground, setRefreshingString, setReleaseToString, setPullDownString
// and setRotateViewImage), so the served AAR is not used. Its views are built in code (a stand-in has no
// resources): an optional caption line, then an arrow or a spinner beside the state text.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

	private final TextView captionText;
	private final ImageView rotateView;
	private final ProgressBar progressBar;
	private final TextView titleText;
	private String pullDownString = "下拉刷新";
	private String releaseToString = "松开刷新";
	private String refreshingString = "正在刷新...";
	private String completeString = "刷新完成";
	/** Between onUIRefreshPrepare and the refresh or reset. */
	private boolean pulling;

	public PtrClassicDefaultHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		captionText = new TextView(context);
		captionText.setGravity(Gravity.CENTER);
		captionText.setVisibility(GONE);
		addView(captionText);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		rotateView = new ImageView(context);
		rotateView.setImageResource(android.R.drawable.arrow_down_float);
		row.addView(rotateView);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		row.addView(progressBar);
		titleText = new TextView(context);
		titleText.setPadding(10, 0, 0, 0);
		titleText.setText(pullDownString);
		row.addView(titleText);
		addView(row);
	}

	/** Shows the text as a caption line at the top of the header. */
	public void setHeadBackground(String text) {
		captionText.setText(text);
		captionText.setVisibility(VISIBLE);
	}

	/** The bitmap becomes the header's background; null leaves it empty. */
	public void setHeadBackground(Bitmap bitmap) {
		setBackground(new BitmapDrawable(getResources(), bitmap));
	}

	/** Replaces the arrow image. */
	public void setRotateViewImage(int drawableRes) {
		rotateView.setImageResource(drawableRes);
	}

	/** The label texts below are replaced only by a non-empty text. */
	public void setRefreshingString(String text) {
		if (!TextUtils.isEmpty(text)) {
			refreshingString = text;
		}
	}

	public void setReleaseToString(String text) {
		if (!TextUtils.isEmpty(text)) {
			releaseToString = text;
		}
	}

	public void setPullDownString(String text) {
		if (!TextUtils.isEmpty(text)) {
			pullDownString = text;
			titleText.setText(text);
		}
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		pulling = false;
		showArrow(pullDownString);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		pulling = true;
		showArrow(pullDownString);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		pulling = false;
		rotateView.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		titleText.setText(refreshingString);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progressBar.setVisibility(GONE);
		titleText.setText(completeString);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int offsetToRefresh) {
		if (pulling) {
			// isUnderTouch is not consulted, so the label also follows the header while it
			// animates back after an early release; ultra-ptr's header switches the label only
			// under touch.
			boolean releaseRefreshes = offset >= offsetToRefresh;
			titleText.setText(releaseRefreshes ? releaseToString : pullDownString);
			// The arrow turns at once, where ultra-ptr's header animates the flip.
			rotateView.setRotation(releaseRefreshes ? 180 : 0);
		}
	}

	private void showArrow(String text) {
		progressBar.setVisibility(GONE);
		rotateView.setVisibility(VISIBLE);
		rotateView.setRotation(0);
		titleText.setText(text);
	}
}
