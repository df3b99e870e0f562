/*
 * Shows the user's invite code, reward total and a drag hint, and wires an invite button to
 * sharing and a rule link to a web page. initData binds the views and click listeners. showInvite
 * must come after it, and it stores the summary that both click paths read. Until a summary is
 * stored, shareInvite and the rules listener do nothing. updateDragTips swaps the hint text as the
 * host's drag layout changes state.
 */
package com.galrono.fangdaip2p.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.BaseFragment;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.FirendInviteSummary;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager.PlatofrmType;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.widget.DragLayout;

public class InviteFragment extends BaseFragment{
    /**
     * Package-private so InviteRulesClickListener can read it; null until showInvite runs.
     */
    FirendInviteSummary summary;
    
    private TextView dragTipsText;
    private TextView inviteCodeText;
    private TextView inviterRateText;
    private TextView rebatedMoneyText;
    private Button inviteButton;
    private LinearLayout bottomLayout;
    private ImageView iconImage;
    private DragLayout dragLayout;
    private TextView inviterRuleText;
    
    /**
     * 分享链接提取出来作为邀请朋友的链接
     */
    final void shareInvite() {
        if(summary != null){
            // Builds a WeChat share of a link rather than plain text, fills it from the summary's
            // share title, content, URLs and logo, and hands it to CommonUtils.share.
            ShareInfo info = new ShareInfo(PlatofrmType.WeChat);
            info.setIsShareText(false);
            info.setDescription(summary.getShare_content());
            info.setTitleString(summary.getShare_title());
            
            info.setShareUrl(summary.getShare_url());
            info.setShareUrlOther(summary.getShare_url_other());
            info.setImageUrl(summary.getShare_logo());
            CommonUtils.share(getActivity(), info,false);
        }
    } 

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_invite_friends, null);
    }
    
    @Override
    protected void releaseResources() {
        
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        dragTipsText = (TextView) rootView.findViewById(R.id.tv_drag_tips);
        inviteCodeText = (TextView) rootView.findViewById(R.id.tv_code);
        inviterRateText = (TextView) rootView.findViewById(R.id.tv_rate_inviter);
        rebatedMoneyText = (TextView) rootView.findViewById(R.id.tv_rebated_money);
        inviteButton = (Button) rootView.findViewById(R.id.invitation_button);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        iconImage = (ImageView) rootView.findViewById(R.id.iv_icon);
        inviterRuleText = (TextView) rootView.findViewById(R.id.tv_inviter_rule);
        bindClicks();
    }
    
    /**
     * Restyles the page and fills it from summary, which must be non-null because its fields are
     * read directly. The styling makes the bottom bar visible, sets the code to 30sp and the rate
     * line to 16sp, and adds a top padding scaled from 10.
     */
    public void showInvite(FirendInviteSummary summary , DragLayout dragLayout){
        this.dragLayout = dragLayout;
        
        bottomLayout.setVisibility(View.VISIBLE);
        inviteButton.setText("邀请好友");
        
        iconImage.setImageResource(R.drawable.invite_code_bg);
        inviteCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        inviterRateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        inviteCodeText.setPadding(0, (int)ScreenUtils.scaleHeight(context, 10), 0, 0);
        
        this.summary = summary;
        inviteCodeText.setText(summary.getInvite_code());
        inviterRateText.setText("邀请好友越多，奖励越多");
        
        String money = CommonUtils.formatMoney(summary.getRebated_money());
        // The amount sits inside an HTML font tag carrying the text_red color value, between the
        // fixed 'reward earned' and 'yuan' words, and Html.fromHtml renders it.
        rebatedMoneyText.setText(Html.fromHtml("已获奖励<font color="+getResources().getColor(R.color.text_red)+"  size=105>"+money+"</font>元"));
    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {
        
    }

    public void bindClicks() {
        inviteButton.setOnClickListener(new InviteShareClickListener(this));
        inviterRuleText.setOnClickListener(new InviteRulesClickListener(this));
    }
    
    public void updateDragTips(int status){
        // Status 1 shows 'swipe up to see rebate details'; any other value shows 'swipe down to
        // return to the invite code'.
        dragTipsText.setText(status==1?"向上滑动，查看返利明细":"向下滑动，返回邀请码");
    }
}
