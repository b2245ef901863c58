/*
 * An ImageView that keeps a thumbnail url and asks the shared ThumbImageLoader to display it into
 * the view whenever the view has a size. This happens on load if the view is already laid out, on
 * every size change, and again after drawing throws. Leaving the window unregisters the view from
 * the loader.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatra.core.image.ThumbImageLoader;
import com.zaltatra.core.utils.BitmapUtils;
import com.zaltatra.core.utils.LogUtil;

/**
 * 该控件支持按需加载被回收的缩略图
 */
public class ThumbLoadableImageView extends ImageView{
	
	/**
	 * url for the image viewed
	 */
	protected String imageUrl = null;
	
	/**
	 * Turns on anti-aliasing and bitmap filtering for every draw, so scaled thumbnails look
	 * smooth.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	
	public ThumbLoadableImageView(Context context) {
		super(context);
	}
	
	public ThumbLoadableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ThumbLoadableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Shows the placeholder, then the thumbnail at the url; before the first layout the load
	 * waits for onSizeChanged, since thumbnails are decoded at the view's size.
	 */
	public void loadImage(String url) {
		imageUrl = url;
		if (url != null && getWidth() != 0) {
			ThumbImageLoader.getInstance().displayImage(url, this);
		}
	}
	
	/**
	 * 子类覆盖此方法加载缩略图 
	 */
	public Bitmap loadThumbnail(String urlString){
		// Decodes at the view's current width and height, which are both 0 before the first
		// layout.
		return BitmapUtils.loadScaledBitmap(getContext(), Uri.parse(urlString), getWidth(), getHeight());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThumbImageLoader.getInstance();
		ThumbImageLoader.unregisterView(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		try {
			super.onDraw(canvas);
		} catch(Throwable t){
			// Any throw during drawing, such as one from a recycled thumbnail, is logged, the
			// image is cleared, and the url is requested again.
			LogUtil.logError("jdoe", "On draw exception holding " 
					+ (imageUrl == null ? "null" : imageUrl) 
					+ t.getMessage());
			setImageBitmap(null);
			
			if (imageUrl != null){
				ThumbImageLoader.getInstance().displayImage(imageUrl, this);
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Every size change requests the url again, not just the first.
		if (imageUrl != null){
			ThumbImageLoader.getInstance().displayImage(imageUrl, this);
		}
	}

}
