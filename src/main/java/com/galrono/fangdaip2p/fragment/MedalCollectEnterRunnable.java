/*
 * Deferred task that starts MedalCollectFragment's enter animation; it holds the fragment and
 * calls nothing else.
 */
package com.galrono.fangdaip2p.fragment;

class MedalCollectEnterRunnable implements Runnable
{
    private final MedalCollectFragment medalFragment;
    MedalCollectEnterRunnable(MedalCollectFragment medalCollectFragment)
    {
        this.medalFragment = medalCollectFragment;
    }

    @Override
    public void run(){
        medalFragment.startEnterAnimation();
    }
}
