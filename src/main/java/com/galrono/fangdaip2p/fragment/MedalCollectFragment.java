/*
 * Shows one medal's detail page: the medal icon zooms in from the spot the caller tapped, then the
 * name, sketch, limit and prize buttons and a status button appear. All data comes from the
 * hosting activity's intent extras, which readIntent reads before initViews builds the views and
 * again on every onResume. The status button reflects myStatus and prizes and is enabled only for
 * status 3 with prizes. A tap goes through MedalStatusClickListener, which opens toinfo's URL or
 * calls requestPrize, and PickPrizeListener writes the claim result back to the button. The back
 * key and transform callbacks drive the zoom-out, after which the activity finishes.
 */
package com.galrono.fangdaip2p.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MedalPrizes;
import com.galrono.fangdaip2p.entity.Toinfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.LoadingLayout;
import com.galrono.fangdaip2p.widget.SmoothImageView;
import com.galrono.fangdaip2p.widget.SmoothImageView.TransformListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class MedalCollectFragment extends Fragment implements TransformListener {
    View rootView;
    private SmoothImageView smoothImage;
    /**
     * statusButton, loadingLayout, toInfo and prizes are package-private too;
     * MedalStatusClickListener and PickPrizeListener use them directly.
     */
    TextView prizesButton;
    private TextView limitsText;
    TextView statusButton;
    private RelativeLayout contentLayout;
    private TextView nameText;
    private TextView sketchText;
    private TextView deadlineHintText;
    private TextView dragTipsText;
    private ImageView arrowImage;
    /**
     * Optional redirect target from the 'toinfo' extra; when present, a status tap opens its URL
     * instead of claiming prizes.
     */
    Toinfo toInfo;

    private ImageLoader imageLoader;
    LoadingLayout loadingLayout;
    private Handler handler;

    private int medalId;
    private String medalName;
    private String iconLargeUrl;
    private String iconUnlightedUrl;
    private String hasLimit;
    private int limitCount;
    private String medalSketch;
    private String startTime;
    private String endTime;
    private String description;

    private String progressTitle;
    private int myStatus;
    private String deadlineHint;
    private String prizeTitle;
    private String prizeSelectCount;
    /**
     * Prizes to claim; a status tap joins their ids into the request, and showStatus needs it
     * non-null when myStatus is 3.
     */
    ArrayList<MedalPrizes> prizes;

    private long durationDays; // 活动持续几天

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_medalcollect, null);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.ll_loadingGetMedal);
        imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext());
        // readIntent must come first, because initViews reads myStatus, the icon URLs,
        // prizeSelectCount and the other fields it fills.
        readIntent();
        initViews();
        return rootView;
    }

    /** 获取参与活动的id */
    private void readIntent() {
        Intent intent = getActivity().getIntent();
        medalId = intent.getIntExtra("medalId", 0);
        medalName = intent.getStringExtra("medalName");
        iconLargeUrl = intent.getStringExtra("iconLarge");
        iconUnlightedUrl = intent.getStringExtra("iconLargeUnlighted");
        hasLimit = intent.getStringExtra("hasLimit");
        limitCount = intent.getIntExtra("limitCount", 0);
        medalSketch = intent.getStringExtra("medalSketch");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        description = intent.getStringExtra("description");

        progressTitle = intent.getStringExtra("progressTitle");
        deadlineHint = intent.getStringExtra("deadlineHint");
        prizeTitle = intent.getStringExtra("prizeTitle");
        prizeSelectCount = intent.getStringExtra("prizeSelectCount");
        // Unchecked cast of the serialized extra; a missing extra leaves prizes null.
        prizes = (ArrayList<MedalPrizes>) intent.getSerializableExtra("prizes");
        myStatus = intent.getIntExtra("myStatus", 0);

        toInfo = (Toinfo) intent.getSerializableExtra("toinfo");

        imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // If either date is missing or fails to parse, the exception is dropped and durationDays
        // keeps its earlier value, which is 0 on first read.
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            long sub = end.getTime() - start.getTime();
            // Integer division by 86,400,000 ms: a gap of 864,000,000 ms gives 10 days, and
            // anything under a day gives 0.
            durationDays = sub / (86400 * 1000);
        } catch (Exception e) {

        }
    }

    private void initViews() {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        contentLayout.setVisibility(View.INVISIBLE);
        smoothImage = (SmoothImageView) rootView.findViewById(R.id.iv_smooth_imageview);
        smoothImage.setOnTransformListener(this);
        handler = new Handler();
        // Starts the zoom-in 500 ms later on this thread's looper, after onCreateView has
        // returned. onDestroyView removes it if the page goes first.
        handler.postDelayed(new MedalCollectEnterRunnable(this), 500);

        // 1 - 未达条件 2 - 已结束 3 - 已点亮 4 - 已点亮 奖励已过期 5- 已点亮 奖励已领
        if (myStatus == 1 || myStatus == 2) {
            imageLoader.display(iconUnlightedUrl, smoothImage, R.drawable.bg_medalitem2x, -1, -1);
        } else {
            // Statuses 3, 4 and 5 use the lit large icon; 1, 2 and any unknown value use the
            // unlighted one.
            if (myStatus == 3 || myStatus == 4 || myStatus == 5) {
                imageLoader.display(iconLargeUrl, smoothImage, R.drawable.bg_medalitem2x, -1, -1);
            } else {
                imageLoader.display(iconUnlightedUrl, smoothImage, R.drawable.bg_medalitem2x, -1, -1);
            }

        }

        prizesButton = (TextView) rootView.findViewById(R.id.tv_medalPrizes);
        limitsText = (TextView) rootView.findViewById(R.id.tv_medalLimits);
        nameText = (TextView) rootView.findViewById(R.id.tv_medalName);
        sketchText = (TextView) rootView.findViewById(R.id.tv_medalSketch);
        statusButton = (TextView) rootView.findViewById(R.id.btn_medalStatus);
        // The button starts disabled and unclickable; showStatus turns it on only for status 3
        // with prizes.
        statusButton.setClickable(false);
        statusButton.setEnabled(false);
        statusButton.setOnClickListener(new MedalStatusClickListener(this));
        deadlineHintText = (TextView) rootView.findViewById(R.id.tv_deadlineHint);
        dragTipsText = (TextView) rootView.findViewById(R.id.tv_dragTips);
        arrowImage = (ImageView) rootView.findViewById(R.id.iv_arrowsup);

        // 如果没有奖品, 不显示奖品按钮
        if (Integer.parseInt(prizeSelectCount) > 0) {
            // The count arrives as a string extra that must parse as an integer. "2" lands here,
            // while "0" leaves the button INVISIBLE but still taking its space.
            prizesButton.setVisibility(View.VISIBLE);
            prizesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_medalbuttonbg));
        } else {
            prizesButton.setVisibility(View.INVISIBLE);
        }

        // 有限额或活动天数不为负时显示限额按钮
        if ("1".equals(hasLimit) || durationDays >= 0) {
            // Reached when hasLimit is "1" (the equals call is null-safe) or when durationDays is
            // 0 or more, which includes a failed date parse that left it at 0.
            limitsText.setVisibility(View.VISIBLE);
            limitsText.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_medalbuttonbg));
        } else {
            limitsText.setVisibility(View.INVISIBLE);
        }

        // A missing name shows blank and a missing sketch shows 'no introduction yet'.
        if (medalName != null) {
            nameText.setText(medalName);
        } else {
            nameText.setText("");
        }
        if (medalSketch != null) {
            sketchText.setText(medalSketch);
        } else {
            sketchText.setText("暂无简介");
        }

        showStatus();
    }

    /** 按勋章状态设置状态按钮 */
    private void showStatus() {
        // Status 1 and unknown values read 'condition not met' and 2 reads 'ended'; 4 and 5 get
        // the lit-with-reward texts. Only status 3 has two outcomes, chosen by whether prizes is
        // empty.
        if (myStatus == 1) {
            statusButton.setText("未达成条件");
        } else {
            if (myStatus == 2) {
                statusButton.setText("已结束");
            } else if (myStatus == 3) {
                // The enabled path sets white text, the status selector background and a visible
                // deadline hint. deadlineHint must be non-null here, and an empty one leaves the
                // hint visible but blank.
                if (prizes.size() > 0) {
                    statusButton.setText("立即领取奖励");
                    statusButton.setClickable(true);
                    statusButton.setEnabled(true);
                    statusButton.setTextColor(Color.WHITE);
                    statusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_medalstatus));
                    deadlineHintText.setVisibility(View.VISIBLE);
                    if (deadlineHint.length() > 0) {
                        deadlineHintText.setText(deadlineHint);
                    } else {
                        deadlineHintText.setText("");
                    }
                } else {
                    statusButton.setText("已点亮");
                }

            } else if (myStatus == 4) {
                statusButton.setText("已点亮 奖励已过期");

            } else if (myStatus == 5) {
                statusButton.setText("已点亮 奖励已领");
            } else {
                statusButton.setText("未达成条件");
            }
        }
    }

    /**
     * Sets a new status and prize list, then redraws the status button as initViews does. The
     * button starts disabled again; only status 3 with prizes turns it on.
     */
    public void updateMedals(int status, ArrayList<MedalPrizes> medalPrizes) {
        myStatus = status;
        prizes = medalPrizes;
        statusButton.setClickable(false);
        statusButton.setEnabled(false);
        showStatus();
    }

    /**
     * Reads the tapped thumbnail's position and size from the intent, each defaulting to 0, and
     * hands them to SmoothImageView as its original rectangle before transformIn.
     */
    public void startEnterAnimation() {
        Intent intent = getActivity().getIntent();
        int left = intent.getIntExtra("locationX", 0);
        int top = intent.getIntExtra("locationY", 0);
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);
        smoothImage.setOriginalInfo(width, height, left, top);
        smoothImage.transformIn();
    }

    /**
     * State 1 shows 'swipe up for medal details' with an up arrow; any other state shows 'pull
     * down for the medal display' with a down arrow.
     */
    public void onDragStateChanged(int state) {
        dragTipsText.setText(state == 1 ? "上滑查看勋章详情" : "下拉查看勋章展示");
        arrowImage.setImageResource(state == 1 ? R.drawable.pic_arrowsup : R.drawable.pic_arrowsdown);
    }

    @Override
    public void onTransformComplete(int mode) {
        // Mode 1 ends the zoom-in and reveals the content. Any other mode is taken as the end of
        // the zoom-out and finishes the hosting activity if it is still attached.
        if (mode == 1) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    /**
     * Hides the content at the start of either transform, so the details stay hidden while the
     * image moves.
     */
    public void onTransformStart(int mode) {
        contentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true for every key, consuming it; only the back key starts the zoom-out, whose
     * completion finishes the activity.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            smoothImage.transformOut();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes all callbacks and messages posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads every extra, setting myStatus and prizes back to the intent's values; the views
        // are not redrawn here.
        readIntent();
    }

    /** 领取勋章奖励 */
    void requestPrize(String prizeIds) {
        // Sends the medal id, the comma-joined prize ids and the access token, and
        // PickPrizeListener handles both outcomes. With no network only a toast appears.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            new WxRequestManager().medalCollection(DyfdApplication.getInstance().getAccessToken(), medalId, prizeIds, new PickPrizeListener(this));
        } else {
            Toast.makeText(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
