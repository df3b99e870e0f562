/*
 * Shows the medal wall: current and history medal grids under a data line, filled from one
 * medal-list request. onCreateView shows the spinner and calls loadMedals. loadMedals either sends
 * the request with a MedalWallListener bound to this fragment, or hides the spinner and toasts a
 * network failure. onDestroy clears the image loader's cache.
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

public class MedalWallFragment extends Fragment{
    TextView medalDataLine;
    GridView currentMedalGrid;
    GridView historyMedalGrid;
    CurrentMedalAdapter medalAdapter;
    HistoryMedalAdapter historyAdapter;
    ImageLoader imageLoader;
    ArrayList<MedalInfo> medals;
    ArrayList<MedalInfo> historyMedals;
    LoadingLayout loadingLayout;
    
    /** 请求我的勋章墙 */
    private void loadMedals() {
        // Requests only when a network is available and this is not a too-fast repeat. Otherwise
        // the spinner is hidden and a network-failure toast is shown, so the page never waits on a
        // request that was not sent.
        if(CommonUtils.isNetworkAvailable(getActivity()) && !CommonUtils.isFastClick()) {
            new WxRequestManager().obtainMedalList(DyfdApplication.getInstance().getAccessToken(), new MedalWallListener(MedalWallFragment.this));
        }else {
            if(loadingLayout.isLoadingShow()){
                loadingLayout.setLoadingViewIsShow(false);
            }
            Toast.makeText(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_medalwall, container,false);
        
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.ll_loading2);
        // The spinner goes up before loadMedals, whose failure branch checks for it and hides it.
        loadingLayout.setLoadingViewIsShow(true);
        // The request is sent before the grids, data line and image loader are looked up, so those
        // fields are still null at that moment.
        loadMedals();
        
        currentMedalGrid = (GridView) rootView.findViewById(R.id.gv_currentMedal);
        imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext());
        medalDataLine = (TextView) rootView.findViewById(R.id.tv_medalDataLine);
        historyMedalGrid = (GridView) rootView.findViewById(R.id.gv_historyMedal);
        
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView assigned the loader.
        if(imageLoader != null){
            imageLoader.clearCache();
        }
    }
}
