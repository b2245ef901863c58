package com.zaltatra.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.image.CacheFileManager;
import com.zaltatra.core.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The image views: placeholder first, then the picture from the stand-in server or a local file. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {

	private BackendServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		server = BackendServer.start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Returns null when the view shows no drawable or one that is not a BitmapDrawable, so the
	 * waits keep polling.
	 */
	private static Bitmap shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** Waits until the view shows a bitmap of the size. */
	private static void waitForSize(ImageView view, int w, int h) {
		AppTour.waitFor(() -> shown(view) != null && shown(view).getWidth() == w && shown(view).getHeight() == h);
	}

	@Test
	public void remotePictureReplacesThePlaceholderAndIsCached() {
		String url = server.getBaseUrl() + "/pic/dish1.png";
		RoundCornerImageView view = new RoundCornerImageView(context);
		view.loadImage(url);
		// The 48x48 placeholder comes first, then the 64x48 picture at its own size.
		waitForSize(view, 48, 48); // bg_nopic
		waitForSize(view, 64, 48);
		// The downloaded picture is stored under the path CacheFileManager gives for its URL.
		assertTrue(new File(CacheFileManager.getCacheFilePath(url)).isFile());
		// A failed load caches nothing and does not throw.
		ImageLoader.getInstance().cacheBitmap(server.getBaseUrl() + "/pic/none", null);
	}

	@Test
	public void avatarShowsTheDefaultThenACircleCrop() {
		UserAvatarImageView view = new UserAvatarImageView(context);
		view.setImageUri(server.getBaseUrl() + "/pic/waiter.png");
		// The view is laid out at 40x40 before the placeholder is read, so the placeholder is
		// already cropped to 40.
		view.layout(0, 0, 40, 40);
		Bitmap placeholder = shown(view);
		assertEquals(40, placeholder.getWidth()); // default_user_avatar, cropped too
		// This compares identity, so it waits for a new bitmap rather than one of a new size.
		AppTour.waitFor(() -> shown(view) != placeholder);
		assertEquals(40, shown(view).getWidth());
		assertEquals(40, shown(view).getHeight());
	}

	@Test
	public void squareViewShowsARoundedSquare() {
		SquareLoableImageView view = new SquareLoableImageView(context);
		// Laid out before loading, so the loaded picture is cropped to the 40x40 square.
		view.layout(0, 0, 40, 40);
		view.loadImage(server.getBaseUrl() + "/pic/square.png");
		waitForSize(view, 40, 40);
	}

	@Test
	public void thumbnailLoadsOnceLaidOut() {
		ThumbSquareImageView view = new ThumbSquareImageView(context);
		view.layout(0, 0, 50, 50);
		// With no URL yet, laying out shows bg_nopic at its 48 width.
		assertEquals(48, shown(view).getWidth()); // empty url: bg_nopic
		view.loadImage(server.getBaseUrl() + "/pic/thumb.png");
		// The thumbnail keeps the picture's own 64x48 size, unlike the 40x40 view.
		waitForSize(view, 64, 48);
	}

	/** Copies the bg_nopic picture (48x48) to the file. */
	private void copyPicture(File file) throws Exception {
		// The cache path may lie in a directory that does not exist yet.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getResources().openRawResource(R.drawable.bg_nopic);
				FileOutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
	}

	@Test
	public void localFileIsCroppedToTheView() throws Exception {
		File file = new File(context.getCacheDir(), "local.png");
		copyPicture(file);
		LocalPathImageView view = new LocalPathImageView(context);
		// The 48x48 file is cropped to exactly the 30x20 view.
		view.layout(0, 0, 30, 20);
		view.setImagePath("file://" + file.getPath());
		waitForSize(view, 30, 20);
	}

	@Test
	public void cachedFileOfAUrlIsShown() throws Exception {
		// Nothing can answer on port 1, so the picture can only come from the file copied to this
		// URL's cache path.
		String url = "http://127.0.0.1:1/pic/cached.png";
		copyPicture(new File(CacheFileManager.getCacheFilePath(url)));
		LocalLoadableImageView view = new LocalLoadableImageView(context);
		view.setImagePath(url);
		// Laid out after the path is set, and the 48x48 file still ends at the 24x36 view size.
		view.layout(0, 0, 24, 36);
		waitForSize(view, 24, 36);
	}
}
