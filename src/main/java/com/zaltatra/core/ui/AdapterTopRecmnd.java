/*
 * Pager adapter that shows one image page per row of the top-recommendation cursor given to
 * setCursor. Each page loads the row's picture file, tags the image with the row _id and attaches
 * one shared TopRecommendClickListener, which is handed this adapter and can call openRecommend.
 * Every item reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages instead of keeping
 * them.
 */
package com.zaltatra.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.model.TopRecommend;
import com.zaltatra.core.utils.PathUtils;
import com.zaltatra.core.widget.LoadableImageView;

public class AdapterTopRecmnd extends PagerAdapter {
	Context context;
	private Cursor cursor;
	private LayoutInflater inflater;
	private int currentIndex = 0;
	private View.OnClickListener clickListener = new TopRecommendClickListener(this);

	public AdapterTopRecmnd(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Only type 2 recommendations open their link in ActWebView
	void openRecommend(byte type, TopRecommend recommend) {
		Intent intent = new Intent();
		switch (type) {
		case 2: {
			String link = recommend.getLink();
			String linkTitle = recommend.getLinkTitle();
			intent.putExtra("link", link);
			intent.putExtra("linkTitle", linkTitle);
			intent.setClass(context, ActWebView.class);
			// context must be an Activity, because it is cast to one to set the transition after
			// ActWebView starts.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.zoom_silent_push_down_in,
					R.anim.zoom_silent_push_down_out);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only swaps the reference. The pager sees the new rows after notifyDataSetChanged, and the
	 * old cursor is not closed here.
	 */
	public final void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getCount() {
		// With no cursor set, the pager has zero pages.
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position) {
		// Moves the shared cursor onto this page's row before picture and _id are read.
		cursor.moveToPosition(position);
		View view = inflater.inflate(
				R.layout.layout_item_pager, null);
		LoadableImageView subImage = (LoadableImageView) view
				.findViewById(R.id.liv_pager_img);

		String picFilePath = cursor.getString(cursor
				.getColumnIndex("picture"));
		long recId = cursor.getLong(cursor
				.getColumnIndex("_id"));
		subImage.loadImage(PathUtils.getFilePath(picFilePath));
		// The row _id is kept as the image's tag, next to the shared click listener.
		subImage.setTag(recId);
		subImage.setOnClickListener(clickListener);
		cursor.moveToNext();

		((ViewPager) parent).addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the inflated view that instantiateItem returned.
		return view == object;
	}

}
