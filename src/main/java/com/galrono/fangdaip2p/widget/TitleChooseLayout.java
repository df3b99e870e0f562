/*
 * Builds a title bar of up to three text tabs (left, middle, right) that act as a single-choice
 * selector. The tabs are inflated into this layout once XML inflation finishes, and the left tab
 * starts selected. Clicking an unselected tab selects only that tab and passes its constant to the
 * registered ChooseTabInterface. The loading flag, or a click on the tab already selected, drops
 * the click. The three-argument setTitleClick hides tabs whose text is empty; when only the left
 * text remains, it turns the left tab into a plain, non-clickable heading.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

public class TitleChooseLayout extends RelativeLayout {
    public static final int CHOOSE_LEFT = 0;
    public static final int CHOOSE_RIGHE = 1;
    public static final int CHOOSE_MIDDLE = 2;
    TextView mLeftView;
    TextView mMiddleView;
    TextView mRightView;
    ChooseTabInterface mChooseTabInterface;
    Boolean mIsLoading = false;

    public TitleChooseLayout(Context context) {
        this(context, null);
    }

    public TitleChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root attaches the inflated children to this layout and returns this
        // same layout, which is why the cast to RelativeLayout holds.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_title_choose_layout, this);
        mLeftView = (TextView) layout.findViewById(R.id.tv_left);
        mRightView = (TextView) layout.findViewById(R.id.tv_right);
        mMiddleView = (TextView) layout.findViewById(R.id.tv_middle);
        // The left tab is preselected without a callback, so the listener first hears from this
        // view when the user switches away from the left tab.
        mLeftView.setSelected(true);
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler follows the same order: it returns early when the tab is
                // already selected or loading is set, then it updates all three selection states,
                // then it notifies the listener. This keeps exactly one tab selected.
                if (mLeftView.isSelected() || mIsLoading) {
                    return;
                } else {
                    mLeftView.setSelected(true);
                    mRightView.setSelected(false);
                    mMiddleView.setSelected(false);
                    // A listener is optional; without one the selection still changes visually.
                    if (mChooseTabInterface != null) {
                        mChooseTabInterface.choiceTab(CHOOSE_LEFT);
                    }
                }
            }
        });
        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRightView.isSelected() || mIsLoading) {
                    return;
                } else {
                    mLeftView.setSelected(false);
                    mRightView.setSelected(true);
                    mMiddleView.setSelected(false);
                    if (mChooseTabInterface != null) {
                        mChooseTabInterface.choiceTab(CHOOSE_RIGHE);
                    }
                }
            }
        });
        mMiddleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMiddleView.isSelected() || mIsLoading) {
                    return;
                } else {
                    mLeftView.setSelected(false);
                    mRightView.setSelected(false);
                    mMiddleView.setSelected(true);
                    if (mChooseTabInterface != null) {
                        mChooseTabInterface.choiceTab(CHOOSE_MIDDLE);
                    }
                }
            }
        });
    }


    public void setChooseTabInterface(ChooseTabInterface chooseTabInterface) {
        mChooseTabInterface = chooseTabInterface;
    }

    /**
     * While this is true, every tab click is ignored and the current selection stays as it is.
     */
    public void setIsLoading(Boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * The same horizontal and vertical values are used on both sides of the left and right tabs;
     * the middle tab keeps its own padding.
     */
    public void setPadding(int left, int top) {
        mLeftView.setPadding(left, top, left, top);
        mRightView.setPadding(left, top, left, top);
    }

    public void setTitleClick(String strLeft, String strRight) {
        mLeftView.setText(strLeft);
        mRightView.setText(strRight);
    }

    /**
     * For example, ("A", "B", "") shows the middle tab, hides the right tab and gives the middle
     * tab the right-end background. ("A", "", "") hides both other tabs and restyles the left tab.
     */
    public void setTitleClick(String strLeft, String strMiddle, String strRight) {
        mLeftView.setText(strLeft);
        mRightView.setText(strRight);
        if (!TextUtils.isEmpty(strMiddle)) {
            mMiddleView.setVisibility(VISIBLE);
            mMiddleView.setText(strMiddle);
        } else {
            mMiddleView.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(strRight)) {
            mRightView.setVisibility(GONE);
            // The middle tab becomes the last visible tab, so it takes the background drawn for
            // the right end.
            mMiddleView.setBackgroundResource(R.drawable.title_choose_right);
        }
        if (TextUtils.isEmpty(strRight) && TextUtils.isEmpty(strMiddle)) {
            mLeftView.setBackgroundColor(getResources().getColor(R.color.white));
            mLeftView.setTextColor(getResources().getColor(R.color.text_black_33));
            mLeftView.setTextSize(19);
            // A disabled view does not fire its click listener, so the single remaining title
            // cannot be clicked.
            mLeftView.setEnabled(false);
        }

    }

    /**
     * The tab value is CHOOSE_LEFT, CHOOSE_RIGHE or CHOOSE_MIDDLE.
     */
    public interface ChooseTabInterface {
        void choiceTab(int tab);

    }
}
