package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatra.core.image.ImageLoader;
import com.zaltatra.core.utils.BitmapUtils;
import com.zaltatra.core.utils.StringUtils;

/**
 * An image view that shows its placeholder, then the picture that ImageLoader fetches for its url.
 */
public class LoadableImageView extends ImageView {

	/** url of the picture shown */
	protected String imageUrl = null;

	/** uri of the picture shown by the avatar views */
	protected String imageUri = null;

	public LoadableImageView(Context context) {
		super(context);
	}

	public LoadableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the placeholder, then the picture at the url. */
	public void loadImage(String url) {
		// Recorded first so onSizeChanged can reload it; an empty url loads nothing and shows only
		// the placeholder.
		imageUrl = url;
		if (StringUtils.isEmpty(url))
			setImageDrawable(getPlaceholderDrawable());
		else
			ImageLoader.getInstance().displayImage(url, this);
	}

	/** The placeholder's drawable id; 0 is none. By default the avatar views' default picture. */
	public int getPlaceholderResId() {
		return getDefaultImageResId();
	}

	public Drawable getPlaceholderDrawable() {
		// A resource id of 0 gives null, so by default an empty url leaves the view blank.
		return getPlaceholderResId() == 0 ? null : getResources().getDrawable(getPlaceholderResId());
	}

	/** Decodes the picture at a uri (a cached file or a resource); by default through loadBitmap. */
	public Bitmap decodeBitmap(String uri) {
		return loadBitmap(uri);
	}

	/** Shows the picture at the uri, or the default picture when there is none. */
	public void setImageUri(String uri) {
		// Kept in imageUri as well as in imageUrl.
		imageUri = uri;
		loadImage(uri);
	}

	public int getDefaultImageResId() {
		return 0;
	}

	public Drawable getDefaultDrawable() {
		return getDefaultImageResId() == 0 ? null : getResources().getDrawable(getDefaultImageResId());
	}

	/** Decodes the picture scaled to the view; the avatar view crops it to a circle. */
	public Bitmap loadBitmap(String uri) {
		return BitmapUtils.loadScaledBitmap(getContext(), Uri.parse(uri), getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Pictures are decoded at the view's size: reload once it is known.
		if (!StringUtils.isEmpty(imageUrl))
			ImageLoader.getInstance().displayImage(imageUrl, this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ImageLoader.getInstance();
		// A detached view is unregistered so that the loader stops delivering to it.
		ImageLoader.unregisterView(this);
	}
}
