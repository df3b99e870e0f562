/*
 * Home tab screen. initData finds the views, marks the fragment started and calls loadHomeData.
 * That binds any cached home page, requests a fresh one that HomeIndexListener passes back to
 * bindHomeIndex, then binds the tips and the announcement strip. bindHomeIndex caches each page
 * and fills the top and bottom ad carousels and the two recommendation slots, and preloads
 * start-up and menu images. Both carousels take their item views from getAdImageView, which keeps
 * one ImageView per ad ID until releaseResources clears the cache. Announcements rotate every 5000
 * ms through MessageCountDownTimer and MessageSwitchListener, which share messageSwitch and
 * messageIndex with this class.
 */
package com.galrono.fangdaip2p;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.callback.EventMarker;
import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.ArchiveConfig;
import com.galrono.fangdaip2p.entity.HeadInfo;
import com.galrono.fangdaip2p.entity.HomeIndexInfo;
import com.galrono.fangdaip2p.entity.InvestConfirmInfo;
import com.galrono.fangdaip2p.entity.StartUpInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.manager.MoneyFormatParser;
import com.galrono.fangdaip2p.utils.ColorUtil;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.HomeBannerStyler;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.widget.CommonViewSwitch;
import com.galrono.fangdaip2p.widget.HomeRecommendLayout;
import com.galrono.fangdaip2p.widget.HomeTipsLayout;
import com.galrono.fangdaip2p.widget.ImageCycleView;
import com.galrono.fangdaip2p.widget.ImageCycleView.OnPageClickListener;
import com.galrono.fangdaip2p.widget.SignInDialogV2;
import com.galrono.fangdaip2p.widget.TopAaplaScrollView;
import com.galrono.fangdaip2p.widget.TopAaplaScrollView.onTopListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页碎片
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomeFragment extends BaseFragment implements OnPageClickListener,onTopListener{

	/** 开始的广告 */
	private ImageCycleView startAdsView;
	/** 结束的广告 */
	private ImageCycleView endAdsView;
	private RelativeLayout titleLayout;
	private ImageView titleIcon;
	private View titleLine;
	/** 推荐项 */
	private HomeRecommendLayout recommendLayoutFirst = null;
	private HomeRecommendLayout recommendLayoutSecond = null;
	private HomeTipsLayout tipsLayout;
	/** 图片加载器 */
	private ImageLoader imageLoader;
	/**
	 * Package-visible because MessageCountDownTimer calls startSwitch on it. It is only created
	 * when there are two or more announcements.
	 */
	CommonViewSwitch messageSwitch;
	/**
	 * MessageSwitchListener increments this before each load and wraps it to 0 at the list size.
	 * bindArchiveMessages resets it to 0.
	 */
	int messageIndex = 0;
	private LinearLayout topLayout;
	private View messageItemView;
	private TextView bottomLineView;
	private View messageLine;
	private SignInDialogV2 signInDialog;//签到
	private TopAaplaScrollView scrollView;//自定义滚动条 实现 title颜色渐变
	/**
	 * Only set when there are two or more announcements, and set to null again by
	 * releaseResources.
	 */
	private CountDownTimer messageTimer;

	/**
	 * 广告图片缓存map，key为广告ID
	 */
	private Map<String, ImageView> imageCache = new HashMap<String, ImageView>();

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent, so the view is not attached here and the root's layout
		// attributes are not resolved against container.
		return inflater.inflate(R.layout.fragment_home_page, null);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Must be set before loadHomeData, because bindHomeIndex and getAdImageView use it while
		// binding the cached page.
		imageLoader = ImageLoader.getInstance(context);
		topLayout = findView(R.id.main_toplayout);
		messageLine = findView(R.id.message_line);
		titleIcon=findView(R.id.iv_title);
		titleLine=findView(R.id.view_title_line);

		scrollView=findView(R.id.scroller);//上下滑动
		// Scroll offsets reach slidingOffsetY and reaching the bottom calls slidingBottom.
		scrollView.setTopListener(this);//实现接口
		signInDialog=new SignInDialogV2(context);//初始化签到对话

		startAdsView = (ImageCycleView) rootView.findViewById(R.id.layout_start_ads);//顶部广告
		titleLayout=(RelativeLayout) rootView.findViewById(R.id.ll_title);//顶部title
		endAdsView = (ImageCycleView) rootView.findViewById(R.id.end_ads_layout);//底部广告
		// Only the bottom carousel gets COLOR indicators with an inactive and an active color. The
		// top carousel keeps its default indicators.
		endAdsView.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR,
				Color.parseColor("#d9d9d9"),
				Color.parseColor("#ff5649"), 0.5f);//广告指示灯
		bottomLineView = (TextView) rootView.findViewById(R.id.tv_bottom_line);
		recommendLayoutFirst = (HomeRecommendLayout) rootView
				.findViewById(R.id.recommend_container);
		recommendLayoutSecond = (HomeRecommendLayout) rootView
				.findViewById(R.id.recommend_container2);
		tipsLayout = (HomeTipsLayout) rootView.findViewById(R.id.home_tips_layout);
		// Must be set before loadHomeData, because bindHomeIndex and bindArchiveSection do nothing
		// while started is false.
		this.started.set(true);

		loadHomeData();
	}

	/**
	 * 下滑距离 渐露出title的标签跟图标
	 */
	@Override
	public void slidingOffsetY(int scrollOffsetY) {
		// Offsets from 1 to 254 are used directly as alpha (0–255). An offset of 128 gives a
		// half-transparent white bar, icon and line. At 0 or below the bar is transparent and the
		// line hidden. At 255 or more everything is fully opaque.
		if (scrollOffsetY < 255 && scrollOffsetY > 0) { //往上滑动下拉到一定距离 露出title 跟图标  改变背景 alpha 值
			titleLayout.setBackgroundColor(ColorUtil.withAlpha(
					ColorUtil.getResourceColor(R.color.white),
					scrollOffsetY));
			if (titleIcon.getVisibility() != View.VISIBLE) {
				titleIcon.setVisibility(View.VISIBLE);
			}
			titleIcon.getBackground().setAlpha(scrollOffsetY);
			if (titleLine.getVisibility() != View.VISIBLE) {
				titleLine.setVisibility(View.VISIBLE);
			}
			titleLine.setBackgroundColor(ColorUtil.withAlpha(
					ColorUtil.getResourceColor(R.color.color_line),
					scrollOffsetY));
		} else if (scrollOffsetY <= 0) { //静置状态 将 标题titleline 隐藏
			if (titleLine.getVisibility() != View.GONE) {
				titleLine.setVisibility(View.GONE);
			}
			titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
			// The icon stays VISIBLE and is hidden through a zero background alpha instead.
			titleIcon.getBackground().setAlpha(0);
			titleLayout
					.setBackgroundColor(Color.parseColor("#00ffffff"));

		} else {
			if (titleLine.getVisibility() != View.VISIBLE) {
				titleLine.setVisibility(View.VISIBLE);
			}
			titleIcon.setVisibility(View.VISIBLE);
			titleLayout.setBackgroundColor(ColorUtil
					.getResourceColor(R.color.white));
			titleIcon.getBackground().setAlpha(255);
			titleLine.setBackgroundColor(ColorUtil
					.getResourceColor(R.color.color_line));
		}

	}

	public void loadHomeIndex() {
		// Both conditions must hold for a request to be sent. With no network, nothing is
		// requested and nothing is reported to the user.
		if (CommonUtils.isNetworkAvailable(DyfdApplication.getInstance())) {
				// A request is sent only with a network and while getCurrentTabIndex() returns
				// 0; otherwise the cached page stays as bound.
				if (MainTabActivity.getCurrentTabIndex() == 0)
				dataManager.obtainHomePage(
						CommonUtils.getScreenSizeLabel(context),new HomeIndexListener(
								HomeFragment.this));
			
		}
	}

	/**
	 * 绑定首页数据
	 */
	void bindHomeIndex(HomeIndexInfo homeIndex,
                       Boolean isOnlineData) {
		// Binding happens only while getCurrentTabIndex() returns 0 and the fragment is
		// active.
		if (MainTabActivity.getCurrentTabIndex() == 0 && started.get()) //切换tab是否后台
		{
			// A null page changes no view and is not cached.
			if (null == homeIndex)
				return;
			// Every page that gets this far is written to LocalDataCache, including the cached
			// page bound at start-up, so the cache always holds the last page bound.
			LocalDataCache.getInstance(context).saveHomePage(homeIndex); // 缓存首页数据
			ArrayList<HeadInfo> ads = homeIndex.getAds();
			if (ads != null && ads.size() > 0) {
				bindStartAds(ads);
			} else {
				// With no top ads, the carousel is emptied and shows the default banner at
				// scaleHeight(300), the same height bindStartAds uses.
				startAdsView.setBackgroundResource(R.drawable.default_banner);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) ScreenUtils.scaleHeight(context, 300));
				startAdsView.removeAllViews();
				startAdsView.setLayoutParams(layoutParams);
			}
			ArrayList<HeadInfo> adsEnd = homeIndex.getAds_end();
			if (adsEnd != null && adsEnd.size() > 0) {
				// The bottom carousel and its divider line are shown only on tab 0. With no bottom
				// ads, both are hidden.
				if (MainTabActivity.getCurrentTabIndex() == 0) {
					bottomLineView.setVisibility(View.VISIBLE);
					endAdsView.setVisibility(View.VISIBLE);
					bindEndAds(adsEnd);
				}
			} else {
				bottomLineView.setVisibility(View.GONE);
				endAdsView.setVisibility(View.GONE);
			}
			bindRecommend(homeIndex.getProduct(), isOnlineData);
			// The start-up image is only preloaded at full screen size with no callback. Nothing
			// is displayed from it here.
			StartUpInfo start = homeIndex.getStart();
			if (start != null
					&& !TextUtils.isEmpty(start.getImage()))
				imageLoader.loadBitmap(start.getImage(),
						ScreenUtils.getScreenWidth(),
						ScreenUtils.getScreenHeight(), null);
			String guideStr = homeIndex.getMenu();
			if (!TextUtils.isEmpty(guideStr)
					&& MainTabActivity.getCurrentTabIndex() == 0) {
				ArrayList<String[]> menuPairs = MoneyFormatParser
						.parseNestedPairs(context, guideStr);
				// Images are preloaded only when exactly four pairs are parsed. Three pairs
				// preload nothing. Each pair needs at least two entries, and both are treated as
				// image URLs.
				if (menuPairs.size() == 4) {
					for (int i = 0; i < menuPairs.size(); i++) {
						if (!TextUtils.isEmpty(menuPairs.get(i)[0]))
							imageLoader.loadBitmap(menuPairs.get(i)[0], -1, -1,
									null);
						if (!TextUtils.isEmpty(menuPairs.get(i)[1]))
							imageLoader.loadBitmap(menuPairs.get(i)[1], -1, -1,
									null);
					}
				}
			}

		}
	}

	/**
	 * function description : 获取首页缓存图片
	 */
	ImageView getAdImageView(HeadInfo object) {
		ImageView imageView;
		// The ad ID is the cache key, so ads sharing an ID share one ImageView and keep the first
		// ad's tag and image.
		String id = String.valueOf(object.getId());
		if (imageCache.containsKey(id)) {
			imageView = imageCache.get(id);
		} else {
			imageView = new ImageView(context);
			// The default banner shows until display finishes loading the ad image at screen width
			// by scaleHeight(180).
			imageView.setImageResource(R.drawable.default_banner);
			imageLoader.display(object.getImage(), imageView,
					R.drawable.default_banner,ScreenUtils.getScreenWidth(),(int) ScreenUtils.scaleHeight(context, 180));
			imageCache.put(id, imageView);
			imageView.setTag(object);
		}
		return imageView;
	}

	/**
	 * function description : 绑定头部信息
	 */
	private void bindArchiveMessages(ArrayList<ArchiveConfig> messages) {
		// Each call inflates a new item view and adds it to topLayout. The caller guarantees that
		// messages is not empty.
		topLayout.setVisibility(View.VISIBLE);
		messageLine.setVisibility(View.VISIBLE);
		messageItemView = layoutInflater.inflate(R.layout.view_message_item, null);
		LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.main_head_msg_item_height));
		topLayout.addView(messageItemView, itemLayoutParam);
		TextView content1View = (TextView) messageItemView.findViewById(R.id.tv_content1);
		TextView content2View = (TextView) messageItemView.findViewById(R.id.tv_content2);
		// With one message, nothing switches and content2View keeps no text or tag.
		if (messages.size() == 1) {
			content1View.setText(messages.get(0).getTitle());
			content1View.setTag(messages.get(0));
		} else {
			// With two or more, the views start on messages 0 and 1, and the timer asks
			// messageSwitch to switch every 5000 ms.
			messageIndex = 0;
			final TextView[] textViews = { content1View, content2View };
			content1View.setText(messages.get(0).getTitle());
			content2View.setText(messages.get(1).getTitle());
			content1View.setTag(messages.get(0));
			content2View.setTag(messages.get(1));
			messageSwitch = new CommonViewSwitch(context, textViews);
			messageSwitch
					.setOnLoadNextView(new MessageSwitchListener(HomeFragment.this,messages,textViews));
			// A Long.MAX_VALUE duration makes the timer effectively endless, ticking every 5000 ms
			// until releaseResources cancels it.
			messageTimer = new MessageCountDownTimer(HomeFragment.this,Long.MAX_VALUE, 5000);
			messageTimer.start();

		}
		// Both views share the same handling. Which announcement opens depends on the clicked
		// view's tag.
		content1View.setOnClickListener(new MessageClickListener(HomeFragment.this,messages));
		content2View.setOnClickListener(new MessageClickListener(HomeFragment.this,messages));
	}

	/**
	 * 点击头部消息，打开其链接
	 */
	void onMessageClicked(ArrayList<ArchiveConfig> messages, View view) {
		if (CommonUtils.isNetworkAvailable(context)) {
			// The tag is the ArchiveConfig last bound to this view, either at binding or by
			// MessageSwitchListener. A config with an empty URL does nothing.
			ArchiveConfig config = (ArchiveConfig) view.getTag();
			if (!TextUtils.isEmpty(config.getHttpurl())) {
				ActivityLauncher.openCommonWebViewWithLogin(context, config.getHttpurl(),
						config.getTitle(), -1, -1);
			}
		} else {
			Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * function description : 绑定开始轮转图
	 * 
	 * @param ads
	 */
	private void bindStartAds(ArrayList<HeadInfo> ads) {
		startAdsView.setOnPageClickListener(this);
		// The first flag is true only for three or more ads. The height matches the empty-ads
		// placeholder.
		startAdsView.loadData(ads.size() > 2,
				(int) ScreenUtils.scaleHeight(context, 300), ads,
				new StartAdsImageCallback(HomeFragment.this));
	}

	/**
	 * function description : 绑定结束轮转图
	 * 
	 * @param ads
	 */
	private void bindEndAds(ArrayList<HeadInfo> ads) {
		endAdsView.setOnPageClickListener(this);
		// Unlike the top carousel, the bottom one always gets false for the first flag and a
		// height of scaleHeight(160).
		endAdsView.loadData(false,
				(int) ScreenUtils.scaleHeight(context, 160), ads,
				new EndAdsImageCallback(HomeFragment.this));
	}

	/**
	 * function description : 绑定推荐项
	 * 
	 * @param product
	 * @param fromNetwork
	 */
	private void bindRecommend(ArrayList<InvestConfirmInfo> product,
                               Boolean fromNetwork) {
		// Only the first two products are bound, and the second slot gets true. Extra products are
		// ignored. Slots are never hidden here, so a slot shown by an earlier page stays visible
		// if a later page has fewer products.
		if (product != null) {
			for (int i = 0; i < product.size(); i++) {
				switch (i) {
				case 0:
					recommendLayoutFirst.setVisibility(View.VISIBLE);
					recommendLayoutFirst.bindItem(product.get(i), false);
					break;
				case 1:
					recommendLayoutSecond.setVisibility(View.VISIBLE);
					recommendLayoutSecond.bindItem(product.get(i), true);
					break;
				}
			}
		}
	}

	private void loadHomeData() {
		// The cached page is bound first so the screen fills without waiting for the network. The
		// fresh request then rebinds over it.
		HomeIndexInfo homepage = LocalDataCache.getInstance(context)
				.getHomePage();// 缓存首页数据
		if (homepage != null) {
			bindHomeIndex(homepage, false);
		}

		loadHomeIndex();

		// 绑定home_tips
		HomeBannerStyler.bindHomeTips(context, tipsLayout);
		// 绑定头部消息
		bindArchiveSection();
	}

	/**
	 * 绑定公告事件
	 */
	private void bindArchiveSection() {
		// While started is false nothing happens. When a config exists but its archive list is
		// empty, the strip's visibility is left unchanged. Only a missing config hides it.
		if (started.get()) {
			AppConfigInfo configInfo = LocalDataCache.getInstance(context).getConfig();
			if (configInfo != null) {
				ArrayList<ArchiveConfig> archiveLists = configInfo.getArchive_lists();
				ArrayList testList = new ArrayList<>();
				ArchiveConfig testConfig = new ArchiveConfig();
				testConfig.setTitle("test1");
				testList.add(testConfig);
				if (archiveLists != null && archiveLists.size() > 0) {
					bindArchiveMessages(archiveLists);
				}
			} else {
				topLayout.setVisibility(View.GONE);
				messageLine.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void releaseResources() {
		// Cancelling stops the ticks that drive messageSwitch. Clearing imageCache makes the next
		// getAdImageView build new views.
		if (messageTimer != null) {
			messageTimer.cancel();
			messageTimer = null;
		}
		imageCache.clear();
	}

	@Override
	protected void onVisibilityChanged(Boolean visible) {
		// Start ad cycling follows the visibility; end ads are not affected.
		if (visible) {
			startAdsView.startImageCycle();
		} else {
			startAdsView.stopImageCycle();

		}
	}

	@Override
	public void onClick(View imageView, HeadInfo info) {
		// Taps from either carousel arrive here. With a network and a non-empty URL, the ad opens
		// with its force-login flag and ID. Without a network, a failure toast is shown.
		if (CommonUtils.isNetworkAvailable(context)) {
			if (info != null && !TextUtils.isEmpty(info.getUrl())) {
				ActivityLauncher.openCommonWebViewWithLogin(context, info.getUrl(),
						info.getTitle(), info.getForce_login(), info.getId());
			}
		} else {
			Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void slidingBottom() {
		if (context != null)
		{
			// context must implement EventMarker, or this cast throws ClassCastException.
			EventMarker marker = (EventMarker) context;
		}
	}
}
