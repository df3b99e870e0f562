/*
 * Opens the invite rules page in a login-aware web view when the rules text is tapped.
 */
package com.galrono.fangdaip2p.fragment;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class InviteRulesClickListener implements View.OnClickListener
{
    private final InviteFragment inviteFragment;
    InviteRulesClickListener(InviteFragment inviteFragment)
    {
        this.inviteFragment = inviteFragment;
    }

    @Override
    public void onClick(View v){
        // 邀请数据尚未加载时不处理
        if (inviteFragment.summary == null) {
            return;
        }
        // The URL comes from the stored summary; the title argument is empty and both numeric
        // options are -1.
        ActivityLauncher.openCommonWebViewWithLogin(inviteFragment.context, 
                inviteFragment.summary.getShare_url_invite_rules() , "" , -1, -1);
    }
}
