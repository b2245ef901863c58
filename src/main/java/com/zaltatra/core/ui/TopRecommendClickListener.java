package com.zaltatra.core.ui;

import android.view.View;

import com.zaltatra.core.db.TopRecommendDao;
import com.zaltatra.core.model.TopRecommend;

/**
 * Opens the tapped recommendation; its picture carries the row id as the tag.
 */
final class TopRecommendClickListener implements View.OnClickListener {
	final AdapterTopRecmnd adapter;

	TopRecommendClickListener(AdapterTopRecmnd adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be a Long row id; a row no longer in the table makes the tap do nothing.
		TopRecommend recommend = TopRecommendDao.queryById(adapter.context, (Long) view.getTag());
		if (recommend != null) {
			adapter.openRecommend(recommend.getType(), recommend);
		}
	}
}
