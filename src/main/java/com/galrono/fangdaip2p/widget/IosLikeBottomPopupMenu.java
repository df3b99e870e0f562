/*
 * Bottom sheet of choices built on an AlertDialog: show places the dialog's list at the bottom at
 * full screen width and sends clicks to the caller's listener. The inner adapter takes items as
 * string resource ids or as plain strings. A leading no_title entry is dropped; otherwise the
 * first item becomes a disabled title row. A transparent_separator entry splits the rows into two
 * groups drawn as rounded cards with a small gap between them. An optional tag starting with
 * "tel:" appends the number to the first row.
 */
package com.galrono.fangdaip2p.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.ScreenUtils;

@SuppressLint("NewApi")
public class IosLikeBottomPopupMenu {
	private BottomPopupMenuAdapter mAdapter = null;
	private OnClickListener mListener = null;
	private Context mContext = null;
	/**
	 * Zero means unset, and the title keeps the default colour.
	 */
	int mTitileColor;
	/**
	 * Set by one constructor only; when present, every row view carries it as its tag.
	 */
	String urlTag = null;

	
	public IosLikeBottomPopupMenu(Context context, long[] items, OnClickListener clickListener) {
		mAdapter = new BottomPopupMenuAdapter(context, items);
		mContext = context;
		mListener = clickListener;
	}
	
	/**
	 * The colour is applied to the rows before the separator.
	 */
	public IosLikeBottomPopupMenu(Context context, long[] items, OnClickListener clickListener, int warnColor) {
		mAdapter = new BottomPopupMenuAdapter(context, items, warnColor);
		mContext = context;
		mListener = clickListener;
	}
	
	public IosLikeBottomPopupMenu(Context context, long[] items, OnClickListener clickListener,String mUrlTag) {
		mAdapter = new BottomPopupMenuAdapter(context, items);
		mContext = context;
		mListener = clickListener;
		urlTag=mUrlTag;
	}
	
	public IosLikeBottomPopupMenu(Context context, String[] items, OnClickListener clickListener) {
		mAdapter = new BottomPopupMenuAdapter(context, items);
		mContext = context;
		mListener = clickListener;
	}
	
	public void setTitleColor(int color) {
		mTitileColor = color;
	}
	
	
	public void show(OnDismissListener listener) {
		Builder builder = new AlertDialog.Builder(mContext);
		// Clicks reach mListener with the clicked position, counted after a leading no_title entry
		// has been dropped.
		builder.setAdapter(mAdapter, mListener);
		AlertDialog dialog = builder.create();
		ListView listView = dialog.getListView();
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(R.drawable.drawable_transparent_separator);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); 
		window.getAttributes().gravity = Gravity.BOTTOM;		
		if (null != listener) {
			dialog.setOnDismissListener(listener);
		}
		dialog.show();
		// Set after show(), since showing the dialog sets up its window size and would replace a
		// layout set earlier.
		window.setLayout(ScreenUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT);

	}
	class BottomPopupMenuAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private long[] mItemIds = null;
		private String[] mItems = null;
		/**
		 * True for id items; getItemId then returns the resource id instead of the position.
		 */
		private boolean mUseId = true;
		/**
		 * The parent containers are styled once, on the first getView.
		 */
		private boolean mIsBgSetted = false;
		/**
		 * Separator row index; it equals the item count when there is no separator, so then no row
		 * matches it.
		 */
		private int mNullIndex = 0;
		private boolean mHasTitle = false;
		private int mWarnColor = 0;
		private final Context mContext;

		
		public BottomPopupMenuAdapter(Context context, long[] itemIds) {
			mContext = context;
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The array must hold at least one entry. A first entry of no_title is skipped, so
			// {no_title, A, B} becomes {A, B} with no title; otherwise all entries are kept and
			// entry 0 is the title.
			if (R.string.no_title == itemIds[0]) {
				mItemIds = new long[itemIds.length - 1];
			} else {
				mHasTitle = true;
				mItemIds = new long[itemIds.length];
			}
			System.arraycopy(itemIds, mHasTitle ? 0 : 1, mItemIds, 0, mItemIds.length);
			
			// without a separator the index points past the last item
			mNullIndex = mItemIds.length;
			for (int i = 0; i < mItemIds.length; ++i) {
				if (mItemIds[i] == R.string.transparent_separator) {
					mNullIndex = i;
					break;
				}
			}
		}
		public BottomPopupMenuAdapter(Context context, long[] itemIds, int wanColor) {
			mContext = context;
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (R.string.no_title == itemIds[0]) {
				mItemIds = new long[itemIds.length - 1];
			} else {
				mHasTitle = true;
				mItemIds = new long[itemIds.length];
			}
			System.arraycopy(itemIds, mHasTitle ? 0 : 1, mItemIds, 0, mItemIds.length);
			
			mNullIndex = mItemIds.length;
			for (int i = 0; i < mItemIds.length; ++i) {
				if (mItemIds[i] == R.string.transparent_separator) {
					mNullIndex = i;
					break;
				}
			}
			
			mWarnColor = wanColor;
		}
		
		public BottomPopupMenuAdapter(Context context, String[] itemStrings) {
			mUseId = false;
			mContext = context;
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Strings are matched against the resource text, so an item whose text equals no_title
			// or transparent_separator acts as that marker.
			if (mContext.getResources().getString(R.string.no_title).equals(itemStrings[0])) {
				mItems = new String[itemStrings.length - 1];
			} else {
				mHasTitle = true;
				mItems = new String[itemStrings.length];
			}
			System.arraycopy(itemStrings, mHasTitle ? 0 : 1, mItems, 0, mItems.length);
			
			mNullIndex = mItems.length;
			for (int i = 0; i < mItems.length; ++i) {
				if (mContext.getResources().getString(R.string.transparent_separator).equals(mItems[i])) {
					mNullIndex = i;
					break;
				}
			}
		}
		
		
		@Override
		public int getCount() {
			return mUseId ? mItemIds.length: mItems.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return mUseId ? mItemIds[position]: position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Width given to the list: 608 scaled by ScreenUtils.scaleWidth.
			int scale_1080_width = (int) ScreenUtils.scaleWidth(mContext,608);
			// Inflated fresh on every call; convertView is not reused.
			LinearLayout itemView = (LinearLayout)mInflater.inflate(R.layout.ios_like_bottom_popup_menu_item, null);
			if(null!=urlTag){
				itemView.setTag(urlTag);
			}
			if (!mIsBgSetted) {
				LinearLayout.LayoutParams lp;
				// parent is the ListView. Its parent loses its side padding and background, and
				// the list is narrowed to the scaled width and centred.
				LinearLayout layout = (LinearLayout)parent.getParent();
				layout.setPadding(0, layout.getPaddingTop(), 0, layout.getPaddingBottom());
				layout.setBackgroundColor(Color.TRANSPARENT);
				lp = (LinearLayout.LayoutParams)parent.getLayoutParams();
				lp.width = scale_1080_width;
				lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				mIsBgSetted = true;
			}
			
			TextView text = (TextView)itemView.findViewById(R.id.text);
			LinearLayout textLayout = (LinearLayout)itemView.findViewById(R.id.bg);
			ImageView divider = (ImageView)itemView.findViewById(R.id.divider);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)textLayout.getLayoutParams();
			// The separator row becomes a gap 16 scaled units high, with no text, divider or click
			// listener.
			if (mNullIndex == position) {
				lp.height = (int) ScreenUtils.scaleWidth(mContext,16);
				text.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				itemView.setOnClickListener(null);
			} else {
				lp.height = (int) ScreenUtils.scaleWidth(mContext,88);
				// For a "tel:" tag, the first row shows its own text, a space, and the tag with
				// "tel:" removed.
				if(null!=  urlTag && urlTag.startsWith("tel:")){
					if(position==0){
						text.setText(mUseId ? mContext.getResources().getString((int)mItemIds[position]) + " " + urlTag.substring("tel:".length()) : mItems[position] + " " + urlTag.substring("tel:".length()));
					}else{
						text.setText(mUseId ? mContext.getResources().getString((int)mItemIds[position]) : mItems[position]);
					}
				}else{
				text.setText(mUseId ? mContext.getResources().getString((int)mItemIds[position]) : mItems[position]);
				}
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ScreenUtils.scaleWidth(mContext,40));
				// A group of one row gets the fully rounded background. A separator at 1 leaves
				// row 0 alone; with 5 rows and the separator at 3, 5 - 3 = 2, which leaves row 4
				// alone.
				if ((1 == mNullIndex && 0 == position) || ((getCount() - mNullIndex == 2) && getCount() - 1 == position)) {
					textLayout.setBackgroundResource(R.drawable.bottom_popup_menu_item);
					divider.setVisibility(View.GONE);
					// The title row is disabled and takes no clicks.
					if (0 == position && mHasTitle) {
						itemView.setEnabled(false);
						itemView.setOnClickListener(null);
					} else{
						itemView.setOnTouchListener(null);
					}
				} else if (0 == position || mNullIndex + 1 == position) {
					textLayout.setBackgroundResource(R.drawable.bottom_popup_menu_item_top);
					if (0 == position && mHasTitle) {
						itemView.setEnabled(false);
						itemView.setOnClickListener(null);
					} else {
						itemView.setOnTouchListener(null);
					}
				} else if ((mNullIndex - 1) == position || getCount() - 1 == position) {
					textLayout.setBackgroundResource(R.drawable.bottom_popup_menu_item_bottom);
					itemView.setOnTouchListener(null);
					divider.setVisibility(View.GONE);
				} else {
					textLayout.setBackgroundResource(R.drawable.bottom_popup_menu_item_center);
					itemView.setOnTouchListener(null);
				}
			}
			
			// Covers the title row too when there is one; the title colour below overrides it.
			if (0 != mWarnColor && position < mNullIndex) {
				text.setTextColor(mWarnColor);
			}
			
			// A set title colour also shrinks the title text from 40 to 30 scaled units.
			if (0 == position && mHasTitle && 0 != mTitileColor) {
				text.setTextColor(mTitileColor);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleWidth(mContext,30));
			}
			return itemView;
		}
		
	}

}
