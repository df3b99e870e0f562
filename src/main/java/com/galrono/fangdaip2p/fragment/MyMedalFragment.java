/*
 * Shows the user's own medals in a grid, with an empty-state hint, from a medal-list request.
 * onCreateView shows the spinner, binds the hint and grid, then calls loadMedals. loadMedals sends
 * the request with a MyMedalListener bound to this fragment. With no network or a too-fast repeat,
 * it instead hides the spinner, shows the 'no medals yet' hint and toasts a network failure.
 * onDestroy clears the image loader's cache.
 */
package com.galrono.fangdaip2p.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MedalInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.LoadingLayout;

import java.util.ArrayList;

public class MyMedalFragment extends Fragment{
    TextView emptyHintText;
    GridView myMedalGrid;
    ArrayList<MedalInfo> myMedals;
    ImageLoader imageLoader;
    MedalGridAdapter myMedalAdapter;
    LoadingLayout loadingLayout;
    
    /** 请求我的勋章墙 */
    private void loadMedals() {
        // Same network gate as the medal wall. Here the failure branch also shows the empty hint,
        // as a failed request does.
        if(CommonUtils.isNetworkAvailable(getActivity()) && !CommonUtils.isFastClick()) {
            new WxRequestManager().obtainMedalList(DyfdApplication.getInstance().getAccessToken(), new MyMedalListener(MyMedalFragment.this));
        }else {
            if(loadingLayout.isLoadingShow()){
                loadingLayout.setLoadingViewIsShow(false);
            }
            emptyHintText.setVisibility(View.VISIBLE);
            emptyHintText.setText("还没有勋章奥！");
            Toast.makeText(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_mymedal,container,false);
        
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.ll_loading2);
        loadingLayout.setLoadingViewIsShow(true);
        // The hint and grid must be bound before loadMedals, since its failure branch writes to
        // emptyHintText at once.
        emptyHintText = (TextView) rootView.findViewById(R.id.tv_mymedalDefault);
        myMedalGrid = (GridView) rootView.findViewById(R.id.gv_myMedal);
        // Unlike the medal wall, the loader here is obtained with the activity rather than its
        // application context.
        imageLoader = ImageLoader.getInstance(getActivity());
        loadMedals();
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped if onCreateView never assigned the loader.
        if(imageLoader != null){
            imageLoader.clearCache();
        }
    }
    
}
