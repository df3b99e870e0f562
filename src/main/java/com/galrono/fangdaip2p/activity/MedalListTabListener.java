/*
 * Forwards tab choices from the medal title bar to the activity, showing fragment 0 or fragment 1
 * to match the chosen tab.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.MedalTitleChooseLayout.MedalChooseTabInterface;

class MedalListTabListener implements MedalChooseTabInterface {
    final MedalListActivity activity;

    MedalListTabListener(MedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choiceTab(int index) {
        // Only indices 0 and 1 switch fragments; any other index is ignored.
        switch (index) {
            case 0:
                activity.showFragment(0);
                break;
            case 1:
                activity.showFragment(1);
                break;
        }
    }
}
