/*
 * Shows a medal screen whose title bar has a back icon, a help image and a chooser with two
 * options, and shows the fragment for the chosen option in R.id.fragment_container. onCreate
 * builds the bar and opens index 0. From then on, showFragment switches fragments in one
 * transaction: it hides every fragment created so far and then adds or shows the one requested.
 * Each fragment is created at most once and kept, so switching back shows the same instance.
 */
package com.galrono.fangdaip2p.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.fragment.MedalWallFragment;
import com.galrono.fangdaip2p.fragment.MyMedalFragment;

/**
 * 勋章列表界面
 */
public class MedalListActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private MedalWallFragment medalWallFragment;
    private MyMedalFragment myMedalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_medal_list);

        context = this;

        setBackIcon();
        setRightImage(R.drawable.pic_help, new MedalListHelpClickListener(this));

        setMedalTitleBackground();
        showMedalTitleChooser("勋章墙", "我的勋章", new MedalListTabListener(this));
        showFragment(0);
    }

    /**
     * Index 0 is the medal wall and 1 is my medals; any other index hides both and shows nothing.
     * A fragment is added to the container only the first time it is asked for and is shown with
     * show() after that, so it is never added twice.
     */
    void showFragment(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (index) {
            case 0:
                if (medalWallFragment == null) {
                    medalWallFragment = new MedalWallFragment();
                    ft.add(R.id.fragment_container, medalWallFragment);
                } else {
                    ft.show(medalWallFragment);
                }
                break;
            case 1:
                if (myMedalFragment == null) {
                    myMedalFragment = new MyMedalFragment();
                    ft.add(R.id.fragment_container, myMedalFragment);
                } else {
                    ft.show(myMedalFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Hides rather than removes, so a hidden fragment keeps its views and state until it is shown
     * again.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (medalWallFragment != null) {
            ft.hide(medalWallFragment);
        }
        if (myMedalFragment != null) {
            ft.hide(myMedalFragment);
        }
    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
