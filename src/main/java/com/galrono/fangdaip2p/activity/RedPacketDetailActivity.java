/*
 * Shows the detail of one red packet passed in the "info" intent extra. onCreate reads the extra
 * after initViews. A RedGiftReciveInfo goes to bindReceiveInfo, any other non-null Serializable is
 * cast to RedGiftSendInfo for bindSendInfo, and a missing extra finishes the activity. Both
 * binders write the same five text views and the status badge. On the sent side, the remark and
 * money views are reused for the claimed and remaining counts.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DateFormatUtil;

import java.io.Serializable;

public class RedPacketDetailActivity extends BaseActivity {
    private RedGiftReciveInfo receiveInfo;
    private RedGiftSendInfo sendInfo;

    private TextView tvRemark;
    private TextView tvMoney;
    private TextView tvEndTime;
    private TextView tvType;
    private TextView tvStartTime;

    /**
     * These fields hold the received packet's values and are filled only by bindReceiveInfo;
     * bindSendInfo uses local variables instead.
     */
    private String money;
    private String type;
    private String remark;
    private String startTime;
    private String endTime;
    private int status;
    private String statusFormat;
    private ImageView statusIcon;
    //获取页面中的组件
    private void initViews(){
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        statusIcon = (ImageView) findViewById(R.id.iv_biao);
    }

    //逻辑处理
    private void bindReceiveInfo(){
        //获取从上一个界面传过来的红包数据
        //红包数据
        money = receiveInfo.getMoney();
        type = receiveInfo.getType();
        remark = receiveInfo.getRemark();
        startTime = receiveInfo.getStart_time();
        endTime = receiveInfo.getEnd_time();
        status = receiveInfo.getStatus();
        statusFormat = receiveInfo.getStatus_format();

        //设置页面数据
        if (remark.length()>0){
            tvRemark.setText(remark);
        }else{
            tvRemark.setText("");
        }
        if(money.length()>0){
            // The amount is formatted by CommonUtils.formatMoney and wrapped in a font tag with
            // color #ff5649 for Html.fromHtml; an empty amount shows 0.
            tvMoney.setText(Html.fromHtml("<font color=#ff5649  size=105>"+CommonUtils.formatMoney(money)+"</font> 元"));
        }else{
            tvMoney.setText(Html.fromHtml("<font color=#ff5649  size=105>0</font> 元"));
        }
        if (endTime.length()>0){
            // The end timestamp is formatted with the pattern yyyy-MM-dd HH:mm:ss and inserted
            // into the tv_red_gift_end_time string resource with String.format.
            tvEndTime.setText(String.format(getResources().getString(R.string.tv_red_gift_end_time), DateFormatUtil.formatTimestamp(endTime, "yyyy-MM-dd HH:mm:ss")));
        }else{
            tvEndTime.setText("");
        }
        if (type.length()>0){
            tvType.setText(type);
        }else{
            tvType.setText("");
        }
        if (startTime.length()>0){
            tvStartTime.setText(String.format(getResources().getString(R.string.tv_red_gift_start_time), DateFormatUtil.formatTimestamp(startTime, "yyyy-MM-dd HH:mm:ss")));
        }else{
            tvStartTime.setText("");
        }
        // Status 2 shows biao_yiguoqi and status 1 shows biao_yishiyong. Any other value hides the
        // badge with INVISIBLE, which keeps its space in the layout.
        if(status == 2){
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.biao_yiguoqi);
        }else if(status == 1){
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.biao_yishiyong);
        }else{
            statusIcon.setVisibility(View.INVISIBLE);
        }
    }

    //将送出的红包信息绑定到界面
    private void bindSendInfo(){
        //送出红包数据
        int send_num = sendInfo.getSend_num();
        int total_num = sendInfo.getTotal_num();
        String end_time = sendInfo.getEnd_time();
        String start_time = sendInfo.getStart_time();
        String type = sendInfo.getType();
        int status = sendInfo.getStatus();

        //显示到界面上
        tvRemark.setText(Html.fromHtml("<font color=#ff5649  size=105>"+ send_num + " </font>个已被领取"));
        // The remaining count is total_num minus send_num; for example, a total of 10 with 3
        // claimed shows 7.
        tvMoney.setText(Html.fromHtml("还剩<font color=#ff5649  size=105> "+ (total_num - send_num) + " </font>个"));
        // Unlike the received side, the times and type are set here without empty checks.
        tvEndTime.setText(String.format(getResources().getString(R.string.tv_red_gift_end_time), DateFormatUtil.formatTimestamp(end_time, "yyyy-MM-dd HH:mm:ss")));
        tvType.setText(type);
        tvStartTime.setText(String.format(getResources().getString(R.string.tv_red_gift_start_time), DateFormatUtil.formatTimestamp(start_time, "yyyy-MM-dd HH:mm:ss")));
        if(status == 2){
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.biao_yiguoqi);
        }else if(status == 1){
            statusIcon.setVisibility(View.VISIBLE);
            // For sent packets, status 1 uses biao_yifaguang instead of the received side's
            // biao_yishiyong.
            statusIcon.setImageResource(R.drawable.biao_yifaguang);
        }else{
            statusIcon.setVisibility(View.INVISIBLE);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面布局
        setContentLayout(R.layout.activity_redpacketdetail);
        //设置标题
        setPageTitle("红包详情");
        //获取界面组件
        initViews();

        //获取intent对象
        Serializable serializable = getIntent().getSerializableExtra("info");
        if(serializable!=null){
            // The caller must pass one of the two info types, because anything that is not a
            // RedGiftReciveInfo is cast to RedGiftSendInfo, and any other type throws
            // ClassCastException there.
            if(serializable instanceof RedGiftReciveInfo){//收到的红包
                receiveInfo = (RedGiftReciveInfo) serializable;
                //逻辑处理
                bindReceiveInfo();
            }else{//送出的红包
                sendInfo = (RedGiftSendInfo) serializable;
                bindSendInfo();
            }
        }else{
            // Without the extra there is nothing to show, so the screen closes at once.
            finish();
        }
    }
}
