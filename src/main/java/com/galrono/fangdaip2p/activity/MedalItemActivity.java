/*
 * Shows one medal as two fragments stacked in a draggable DragLayout, with a share button in the
 * title bar. The share details and the large icon URLs come from intent extras. buildShareInfo
 * turns them into WeChat share data, with the large icon as the shared image. Every key press is
 * passed to the collect fragment instead of the default handling.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MedalShareinfo;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.fragment.MedalCollectFragment;
import com.galrono.fangdaip2p.fragment.MedalDetailFragment;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager;
import com.galrono.fangdaip2p.widget.DragLayout;

public class MedalItemActivity extends BaseActivity {

	/**
	 * Used as the image URL in buildShareInfo.
	 */
	private String iconLarge;

	private MedalShareinfo medalShare;

	private DragLayout dragLayout;
	MedalCollectFragment collectFragment;
	private MedalDetailFragment detailFragment;

	private String iconLargeUnlighted;

	/**
	 * 设定布局组件
	 */
	private void initDragLayout() {
		collectFragment = new MedalCollectFragment();
		detailFragment = new MedalDetailFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.first_medal, collectFragment)
				.add(R.id.second_medal, detailFragment).commit();
		MedalItemDragListener listener = new MedalItemDragListener(this);

		dragLayout = (DragLayout) findViewById(R.id.draglayout_medal);
		// Dragging is switched on explicitly, and the layout is transparent so the background
		// shows through.
		dragLayout.setIsCanDrag(true);
		dragLayout.setNextPageListener(listener);
		dragLayout.setBackgroundColor(getResources().getColor(
				R.color.transparent));
	}

	/**
	 * 设置分享组件的分享信息
	 * 
	 * @return
	 */
	public ShareInfo buildShareInfo() {
		// If medalShare is null, only the platform is set. If a setter throws, the part filled so
		// far is still returned.
		ShareInfo info = new ShareInfo(ShareOtherPlatformManager.PlatofrmType.WeChat);
		try {
			if (medalShare != null) {
				info.setIsShareText(false);// 设置分享为图片
				info.setImageUrl(iconLarge);// 设置分享图片链接
				info.setShareUrl(medalShare.getShare_url()); // 分享网页链接
				info.setShareUrlOther(medalShare.getShare_url_other());// 分享网页链接-其他平台
				info.setTitleString(medalShare.getShare_title());
				info.setDescription(medalShare.getShare_content());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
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
		setContentLayout(R.layout.activity_medalitem);
		setContentVisible(true);
		// Read after the content layout is set and before the title bar and fragments are set up.
		medalShare = (MedalShareinfo) getIntent().getSerializableExtra(
				"shareinfo");
		iconLarge = getIntent().getStringExtra("iconLarge");
		iconLargeUnlighted = getIntent().getStringExtra("iconLargeUnlighted");

		setBackIcon();
		setMedalTitleBackground();
		rightImage.setOnClickListener(new MedalItemSelectClick(this));
		setRightImage(R.drawable.pic_sharewhite, new MedalItemShareClick(this));

		// Runs after setContentLayout, so the drag layout and the fragment containers can be
		// found.
		initDragLayout();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, goes to the collect fragment and is consumed, so the default
		// back handling never runs here.
		collectFragment.handleBackKey(keyCode,event);
		return true;
	}

}
