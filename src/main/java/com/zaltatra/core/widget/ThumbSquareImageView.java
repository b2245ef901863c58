/*
 * A ThumbLoadableImageView kept square at the width it is given. Its thumbnails are decoded by
 * width alone, and when the url is empty a size change shows the no-picture drawable instead.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.image.ThumbImageLoader;
import com.zaltatra.core.utils.BitmapUtils;
import com.zaltatra.core.utils.StringUtils;

public class ThumbSquareImageView extends ThumbLoadableImageView {

	public ThumbSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbSquareImageView(Context context) {
		super(context);
	}

	public ThumbSquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public final Bitmap loadThumbnail(String urlString){
		// Width alone is enough because onMeasure makes the height equal the width.
		return BitmapUtils.loadBitmapByWidth(getContext(), Uri.parse(urlString), getWidth());
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, so a 200-pixel-wide slot gives a 200 × 200 view.
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, width);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (StringUtils.isEmpty(imageUrl)){
			setImageDrawable(getContext().getResources().getDrawable(R.drawable.bg_nopic));
		} else {
			ThumbImageLoader.getInstance().displayImage(imageUrl, this);
		}
	}

}
