/*
 * Forwards invite button taps to InviteFragment.shareInvite, which shares only once a summary is
 * stored.
 */
package com.galrono.fangdaip2p.fragment;

import android.view.View;

class InviteShareClickListener implements View.OnClickListener
{
    private final InviteFragment inviteFragment;
    InviteShareClickListener(InviteFragment inviteFragment)
    {
        this.inviteFragment = inviteFragment;
    }

    @Override
    public void onClick(View v){
        inviteFragment.shareInvite();
    }
}
