/*
 * Click handler that closes the cast-project page. It broadcasts kill_activity_tag to registered
 * observers, finishes the activity and plays a right-side slide transition.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.observer.ObserverRegistry;

class ExitPageClickListener implements View.OnClickListener {

    final HasCastProjectActivity activity;


    ExitPageClickListener(HasCastProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ObserverRegistry.getInstance().notifyObservers("kill_activity_tag");
        activity.finish();
        // The transition is set right after finish() so that it applies to this close.
        activity.overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }
}
