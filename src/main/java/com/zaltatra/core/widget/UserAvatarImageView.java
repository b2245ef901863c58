/*
 * A LoadableImageView for user avatars. A null or empty uri shows getDefaultDrawable's image.
 * Otherwise the shared ImageLoader displays the uri once the view has a width, and loadBitmap
 * decodes a circle bitmap at that width.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.image.ImageLoader;
import com.zaltatra.core.utils.BitmapUtils;
import com.zaltatra.core.utils.StringUtils;

public class UserAvatarImageView extends LoadableImageView {

	public UserAvatarImageView(Context context) {
		super(context);
	}

	public UserAvatarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserAvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void setImageUri(String uriString) {
		// Setting the same non-null uri again does nothing, while null always resets to the
		// default drawable.
		if ((uriString == null) || !uriString.equals(imageUri)) {
			if (uriString == null) {
				setImageDrawable(getDefaultDrawable());
				imageUri = uriString;
			} else {
				imageUri = uriString;
				// Before the first layout the width is 0, so only the uri is stored, and
				// onSizeChanged loads it later.
				if (getWidth() != 0){
					ImageLoader.getInstance().displayImage(uriString, this);	
				}
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (StringUtils.isEmpty(imageUri)){
			setImageDrawable(getDefaultDrawable());
		} else {
			ImageLoader.getInstance().displayImage(imageUri, this);
		}
	}

	@Override
	public final int getDefaultImageResId() {
		return R.drawable.default_user_avatar;
	}

	@Override
	public final Bitmap loadBitmap(String uri) {
		return BitmapUtils.loadCircleBitmap(getContext(), Uri.parse(uri), getWidth());
	}

}
