/*
 * Presents a grid of seven share tiles and reports which one was tapped as an index from 0 to 6.
 * onCreate, which the platform runs during the first show, inflates the layout, labels each tile
 * through initView and then attaches click handlers in setListener. initView must run before
 * setListener because the handlers are set on the fields it fills. show(cb, isCd) calls the base
 * show first so those views exist, then adjusts which tiles are visible and stores the callback
 * that every click handler forwards to.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galrono.fangdaip2p.R;

public class ShareDialog extends Dialog {
	
	/**
	 * Context passed at construction, used for inflation in onCreate.
	 */
	private final Context ctx;
	 private ShareDialogContent myShareDialog_friends;
	 private ShareDialogContent myShareDialog_qq;
	 private ShareDialogContent myShareDialog_qq_qzone;
	 private ShareDialogContent xl_wb;
	 private ShareDialogContent wxshareDialogContent;
	 private ShareDialogContent myShareDialog_email;
	 private ShareDialogContent myShareDialog_sms;
	 /**
	  * Root of the inflated layout; every lookup in initView goes through it, so it must be set
	  * before initView runs.
	  */
	 private View view;
	 /**
	  * Receiver of the tile index; set by show(cb, isCd) and read by each click handler at tap
	  * time, so the callback given to the latest show receives the clicks.
	  */
	 public CallBackInterface callBackInterface;
	private LinearLayout qq_linearlayout;
	private View lineView;
	
	public ShareDialog(Context context) {
		super(context, R.style.share_dialog);
        this.ctx=context;
    }
	
	public void initView(){
		wxshareDialogContent=(ShareDialogContent)view.findViewById(R.id.myShareDialog_wx);
		wxshareDialogContent.setIocnText("微信");
		wxshareDialogContent.setIconImage(R.drawable.share_wx);
		myShareDialog_friends=(ShareDialogContent)view.findViewById(R.id.myShareDialog_friends);
		myShareDialog_friends.setIocnText("朋友圈");
		myShareDialog_friends.setIconImage(R.drawable.share_friend);
		myShareDialog_email=(ShareDialogContent)view.findViewById(R.id.myShareDialog_email);
		myShareDialog_email.setIocnText("邮件");
		myShareDialog_email.setIconImage(R.drawable.share_email);
		myShareDialog_sms=(ShareDialogContent)view.findViewById(R.id.myShareDialog_sms);
		myShareDialog_sms.setIocnText("短信");
		myShareDialog_sms.setIconImage(R.drawable.share_sms);
		// Divider that show hides and restores together with the email and SMS tiles.
		lineView=view.findViewById(R.id.three_line);
		
		myShareDialog_qq=(ShareDialogContent)view.findViewById(R.id.myShareDialog_qq);
		myShareDialog_qq.setIocnText("QQ好友");
		myShareDialog_qq.setIconImage(R.drawable.qq);
		
		myShareDialog_qq_qzone=(ShareDialogContent)view.findViewById(R.id.myShareDialog_qq_qzone);
		myShareDialog_qq_qzone.setIocnText("QQ空间");
		myShareDialog_qq_qzone.setIconImage(R.drawable.qq_qzone);
		
		xl_wb=(ShareDialogContent)view.findViewById(R.id.xl_wb);
		xl_wb.setIconImage(R.drawable.xl);
		xl_wb.setIocnText("新浪微博");
		// Container of myShareDialog_qq and myShareDialog_qq_qzone; show collapses it as one unit.
		qq_linearlayout=(LinearLayout)view.findViewById(R.id.qq_linearlayout);
	}
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the layout root's own layout params are not applied;
        // setContentView then attaches it to the dialog window.
        view= LayoutInflater.from(ctx).inflate(R.layout.share_dialog, null);
        setContentView(view);
        initView();
        setListener();
    }
    
    public void setListener(){
    	wxshareDialogContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Indices follow the order documented on show; handlers differ only in the number
				// passed, so a new tile needs a new index that the callback understands.
				callBackInterface.callBack(0);
			}
		});
    	
    	myShareDialog_friends.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				callBackInterface.callBack(1);
			}
		});
    	
    	myShareDialog_email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				callBackInterface.callBack(2);
			}
		});
    	myShareDialog_sms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				callBackInterface.callBack(3);
			}
		});
    	myShareDialog_qq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				callBackInterface.callBack(4);
			}
		});
    	myShareDialog_qq_qzone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				callBackInterface.callBack(5);
			}
		});
    	xl_wb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				callBackInterface.callBack(6);
			}
		});
    }

	/**
	 * 显示Dialog
	 * @param cb 回调位置：0：微信朋友，1：微信朋友圈，2：邮件，3：短信，4：QQ好友，5：QQ空间,6:新浪微博
	 * @param isCd true:隐藏邮件、短信和QQ分享
	 */
	public void show(CallBackInterface cb,boolean isCd){
		// The base show creates the dialog on first use, which runs onCreate and fills the fields
		// used below; reversing the order would touch unset views on the first show.
		super.show();
		if(isCd){
			// INVISIBLE keeps the email, SMS and divider slots in the layout so neighbouring tiles
			// do not shift, whereas qq_linearlayout is GONE and frees its space.
			myShareDialog_email.setVisibility(View.INVISIBLE);
			myShareDialog_sms.setVisibility(View.INVISIBLE);
			lineView.setVisibility(View.INVISIBLE);
			qq_linearlayout.setVisibility(View.GONE);
		}else{
			// This branch restores every view, so a dialog reused with isCd false after a true
			// call shows all seven tiles again.
			myShareDialog_email.setVisibility(View.VISIBLE);
			myShareDialog_sms.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			qq_linearlayout.setVisibility(View.VISIBLE);
		}
		// Stored after showing; clicks are handled later on the UI thread, so the handlers see
		// this value.
		this.callBackInterface=cb;
	}
	
	public interface CallBackInterface{
		void callBack(int position);
	}

}
