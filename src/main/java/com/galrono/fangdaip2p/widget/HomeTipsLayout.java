/*
 * Shows up to four tappable tiles, each with a title, an icon loaded through ImageLoader and a
 * link URL kept as the icon's view tag. onFinishInflate inflates the tile layout into this view,
 * looks up the tiles and wires one click listener per tile. bindItem then fills the tiles by list
 * position. A tap reads back the URL stored on the matching icon and, when it is non-empty and the
 * network is available, opens it in the common web view through ActivityLauncher. The icon tags
 * are the only state passed from bindItem to the click listeners.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.HomeGuideConfig;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.util.ArrayList;

public class HomeTipsLayout extends RelativeLayout {
    
    
    /**
     * Obtained in onFinishInflate and used by bindItem, so binding must come after inflation.
     */
    private ImageLoader mImageLoader ;
    
    /**
     * Tile n is made of title tv_namen, icon iv_iconn and container rl_layoutn. The container is
     * both the click target and the visibility switch, and the icon carries the URL tag.
     */
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    
    ImageView iv_icon1;
    ImageView iv_icon2;
    ImageView iv_icon3;
    ImageView iv_icon4;
    
    private RelativeLayout rl_layout1;
    private RelativeLayout rl_layout2;
    private RelativeLayout rl_layout3;
    private RelativeLayout rl_layout4;

    /**
     * Set by every constructor to the context passed in. The click handlers use it to check the
     * network and launch the web view.
     */
    Context mCtx;
    
    /**
     * Chains down to the three-argument constructor. None of the constructors inflates children,
     * so the tiles exist only after onFinishInflate, which the framework calls after XML
     * inflation.
     */
    public HomeTipsLayout(Context context) {
        this(context, null);
        mCtx = context;
    }
    
    public HomeTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        mCtx = context;
    }
    
    public HomeTipsLayout(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
    }
    
    /**
     * Fills tiles by index: item 0 goes to tile 1, and so on up to item 3 to tile 4. Later items
     * match no case and are skipped. A null list, or one with fewer than two items, hides all four
     * tiles. With three items, tiles 1 to 3 are made visible and tile 4 keeps its earlier
     * visibility. An empty title or URL leaves the earlier text or tag in place.
     */
    public void bindItem(ArrayList<HomeGuideConfig> guideConfigs){
        if (guideConfigs != null && guideConfigs.size() > 1) {
            for (int i = 0; i < guideConfigs.size(); i++) {
                HomeGuideConfig homeGuideConfig = guideConfigs.get(i);
                String str_title = homeGuideConfig.getTitle();
                String str_url = homeGuideConfig.getHttpurl();
                switch (i) {
                case 0:
                    rl_layout1.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(str_title)){
                        tv_name1.setText(homeGuideConfig.getTitle());
                    }
                    if(!TextUtils.isEmpty(str_url)){
                        // This tag hands the URL over to the tile's click listener, which reads it
                        // back as a String.
                        iv_icon1.setTag(str_url);
                    }
                    
                    // Loads the item's image URL into the icon. The call runs even when the title
                    // or URL is empty.
                    mImageLoader.display(homeGuideConfig.getImgurl(), iv_icon1, R.drawable.tag_shouye_defalut, -1, -1);
                    break;
                case 1:
                    rl_layout2.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(str_title)){
                        tv_name2.setText(homeGuideConfig.getTitle());
                    }
                    if(!TextUtils.isEmpty(str_url)){
                        iv_icon2.setTag(str_url);
                    }
                    mImageLoader.display(homeGuideConfig.getImgurl(), iv_icon2, R.drawable.tag_shouye_defalut, -1, -1);
                    
                    break;
                case 2:
                    rl_layout3.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(str_title)){
                        tv_name3.setText(homeGuideConfig.getTitle());
                    }
                    if(!TextUtils.isEmpty(str_url)){
                        iv_icon3.setTag(str_url);
                    }
                    mImageLoader.display(homeGuideConfig.getImgurl(), iv_icon3, R.drawable.tag_shouye_defalut, -1, -1);
                    break;
                case 3:
                    rl_layout4.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(str_title)){
                        tv_name4.setText(homeGuideConfig.getTitle());
                    }
                    if(!TextUtils.isEmpty(str_url)){
                        iv_icon4.setTag(str_url);
                    }
                    mImageLoader.display(homeGuideConfig.getImgurl(), iv_icon4, R.drawable.tag_shouye_defalut, -1, -1);
                    break;
                }
            }
        }else {
            rl_layout1.setVisibility(View.GONE);
            rl_layout2.setVisibility(View.GONE);
            rl_layout3.setVisibility(View.GONE);
            rl_layout4.setVisibility(View.GONE);
        }
    }
    
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageLoader  = ImageLoader.getInstance(getContext());
        // With a root given, inflate attaches the layout to this view and returns this view
        // itself. So the cast holds, and findViewById and layout.findViewById below search the
        // same tree.
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(
                R.layout.view_home_tips_layout, this);
        
        rl_layout1 = (RelativeLayout) findViewById(R.id.rl_layout1);
        rl_layout2 = (RelativeLayout) findViewById(R.id.rl_layout2);
        rl_layout3 = (RelativeLayout) findViewById(R.id.rl_layout3);
        rl_layout4 = (RelativeLayout) findViewById(R.id.rl_layout4);
        
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);
        tv_name4 = (TextView) findViewById(R.id.tv_name4);
        
        iv_icon1 = (ImageView) layout.findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) layout.findViewById(R.id.iv_icon2);
        iv_icon3 = (ImageView) layout.findViewById(R.id.iv_icon3);
        iv_icon4 = (ImageView) layout.findViewById(R.id.iv_icon4);
        
        // Each listener reads its URL at tap time, so a later bindItem changes where a tile leads
        // without rewiring. With no network, or an empty tag, the tap does nothing and shows no
        // message.
        rl_layout1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String url = (String) iv_icon1.getTag();
                if (!TextUtils.isEmpty(url)) {
                    if (CommonUtils.isNetworkAvailable(mCtx)) {
                        ActivityLauncher.openCommonWebView(mCtx, url, 2, "");
                    }
                }
            }
        });
        rl_layout2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String url = (String) iv_icon2.getTag();
                if (!TextUtils.isEmpty(url)) {
                    if(CommonUtils.isNetworkAvailable(mCtx)){
                        ActivityLauncher.openCommonWebView(mCtx, url, 2, "");
                    }
                }
            }
        });
        rl_layout3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String url = (String) iv_icon3.getTag();
                if (!TextUtils.isEmpty(url)) {
                    if(CommonUtils.isNetworkAvailable(mCtx)){
                        ActivityLauncher.openCommonWebView(mCtx, url, 2, "");
                    }
                }
            }
        });
        rl_layout4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // As with the other tiles, no network means the tap is ignored silently.
                if(!CommonUtils.isNetworkAvailable(mCtx)){
                    return;
                }
                String url = (String) iv_icon4.getTag();
                if (!TextUtils.isEmpty(url)) {
                    if(CommonUtils.isNetworkAvailable(mCtx)){
                        ActivityLauncher.openCommonWebView(mCtx, url, 2, "");
                    }
                }
            }
        });
       
    }
}
