/*
 * Shows four text views in a two-by-two grid, which callers fill with bindItem and style with
 * initViewAttribute. The child layout is inflated by the constructor chain through init.
 * onFinishInflate repeats the same step behind a null check on tv_left_top, so the layout is not
 * added twice.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.ScreenUtils;

/**
 * Two columns: a label on top of each figure, both shown as given.
 */
public class HomeTotalLayout extends RelativeLayout {

    /**
     * Set by each constructor. initViewAttribute uses it to resolve color resources and to scale
     * text sizes.
     */
    private Context mCtx;

    private TextView tv_left_top ;
    private TextView tv_left_bottom;
    private TextView tv_right_top;
    private TextView tv_right_bottom;
    
    
    /**
     * Every public constructor reaches the three-argument one, which calls init. So the text views
     * exist as soon as construction ends, whether the view is built in code or from XML.
     */
    public HomeTotalLayout(Context context) {
        this(context, null);
        mCtx = context;
    }
    
    public HomeTotalLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        mCtx = context;
    }
    
    public HomeTotalLayout(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
        init();
    }
    
    private void init(){
        if (tv_left_top == null) {//视图尚未生成
            // Attached to this view; the returned view is this view itself, so the lookups below
            // search its own children.
            RelativeLayout homeTotalLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(
                    R.layout.view_home_total_layout, this);
            tv_left_top = (TextView) homeTotalLayout.findViewById(R.id.tv_left_top);
            tv_left_bottom = (TextView) homeTotalLayout.findViewById(R.id.tv_left_bottom);
            tv_right_top = (TextView) homeTotalLayout.findViewById(R.id.tv_right_top);
            tv_right_bottom = (TextView) homeTotalLayout.findViewById(R.id.tv_right_bottom);
        }
    }
    
    /**
     * Argument order is top-left, top-right, bottom-left, bottom-right, which differs from the
     * field order above.
     */
    public void bindItem(String str_l_t,String str_r_t,String str_l_b,String str_r_b){
        tv_left_top.setText(str_l_t);
        tv_right_top.setText(str_r_t);
        tv_left_bottom.setText(str_l_b);
        tv_right_bottom.setText(str_r_b);
    }
    
    
    
    /**
     * t_color and b_color are color resource ids, not color values, and are resolved through the
     * context's resources. Each size goes through ScreenUtils.scaleWidth, and whatever that
     * returns is applied in raw pixels. The top pair and the bottom pair are styled alike.
     */
    public void initViewAttribute(int t_color,int b_color,int t_text_size,int b_text_size){
        tv_left_top.setTextColor(mCtx.getResources().getColor(t_color));
        tv_right_top.setTextColor(mCtx.getResources().getColor(t_color));
        
        tv_left_bottom.setTextColor(mCtx.getResources().getColor(b_color));
        tv_right_bottom.setTextColor(mCtx.getResources().getColor(b_color));
        
        tv_left_top.setTextSize(TypedValue.COMPLEX_UNIT_PX ,ScreenUtils.scaleWidth(mCtx, t_text_size));
        tv_right_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleWidth(mCtx, t_text_size));
        
        tv_left_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleWidth(mCtx, b_text_size));
        tv_right_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleWidth(mCtx, b_text_size));
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructor's init has already set tv_left_top at this point, so this guard keeps
        // the layout from being inflated into the view a second time.
        if (tv_left_top == null) {//视图尚未生成
            RelativeLayout homeTotalLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(
                    R.layout.view_home_total_layout, this);
            tv_left_top = (TextView) homeTotalLayout.findViewById(R.id.tv_left_top);
            tv_left_bottom = (TextView) homeTotalLayout.findViewById(R.id.tv_left_bottom);
            tv_right_top = (TextView) homeTotalLayout.findViewById(R.id.tv_right_top);
            tv_right_bottom = (TextView) homeTotalLayout.findViewById(R.id.tv_right_bottom);
        }
    }
}
