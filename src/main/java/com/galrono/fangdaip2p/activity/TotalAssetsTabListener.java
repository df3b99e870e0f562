/*
 * Switches the total-assets chart between daily and monthly data when a tab is chosen, logging
 * each choice as a click event.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.TitleChooseLayout.ChooseTabInterface;
import com.galrono.fangdaip2p.utils.CommonUtils;

class TotalAssetsTabListener implements ChooseTabInterface {


    final TotalAssetsActivity activity;

    TotalAssetsTabListener(TotalAssetsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void choiceTab(int index) {
        // The clicks are counted as type 1 (daily) and type 2 (monthly).
        CommonUtils.CountClick(activity.getApplicationContext(), "click_totalassets", "type:" + (index + 1));
        // An index other than 0 or 1 is logged but leaves the chart unchanged.
        switch (index) {
            case 0:
                // requestLayout and invalidate follow setData so the chart is measured again and
                // redrawn with the new items.
                activity.graphView.setData(activity.dayItems);
                activity.graphView.requestLayout();
                activity.graphView.invalidate();
                break;
            case 1:
                activity.graphView.setData(activity.monthItems);
                activity.graphView.requestLayout();
                activity.graphView.invalidate();
                break;
        }
    }
}
