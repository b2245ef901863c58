/*
 * Decodes images from content URIs into size-limited bitmaps and shapes them as plain scaled
 * images, width-limited images, center crops, rounded rectangles, rounded squares or circles. Each
 * loader opens the URI twice: a bounds-only decode fills the Options with the source size, a
 * sample size is derived from it (mostly through computeSampleSize), and a second stream decodes
 * the pixels at that reduced size. Shaped results are drawn onto a fresh ARGB_8888 bitmap through
 * a Canvas, and intermediate bitmaps are recycled in finally blocks. An OutOfMemoryError makes a
 * loader ask the shared ImageLoader to clear its cache, request garbage collection and return
 * null. IOException is rethrown unchecked through sneakyThrow, except in loadCenterCropBitmap,
 * which declares it.
 */
package com.zaltatra.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.zaltatra.core.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	private static final String TAG = BitmapUtils.class.getSimpleName();
	
	/**
	 * Reads outWidth/outHeight, so the Options must already have been filled by a bounds-only
	 * decode. Returns 1 when the image fits in both requested dimensions, otherwise a divisor
	 * based on the shorter side, raised until the sampled pixel count is no more than twice the
	 * requested area.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int pReqWidth, int pReqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > pReqHeight || width > pReqWidth) {

	        // Ratio of the shorter side to its requested size
	        final int heightRatio;
	        // Uses the shorter source side against its requested size. For example, 4000x3000 with
	        // a request of 400x300 is landscape, so the ratio is round(3000/300) = 10.
	        if (width > height) {
	        	heightRatio = Math.round((float) height / (float) pReqHeight);	
	        } else {
	        	heightRatio = Math.round((float) width / (float) pReqWidth);
	        }
	        
	        // The ratio can round to 0. For example, 1000x80 with a 200x200 request gives
	        // round(0.4) = 0. The float division in the loop then yields Infinity, which pushes
	        // the value up to at least 1.
	        inSampleSize = heightRatio;

	        // This offers some additional logic in case the image has a strange
	        // aspect ratio. For example, a panorama may have a much larger
	        // width than height. In these cases the total pixels might still
	        // end up being too large to fit into memory, so this is just a safe
	        // guard.
	        final float totalPixels = width * height;

	        // Anything more than 2x the requested pixels we'll sample down further
	        final float totalReqPixelsCap = pReqWidth * pReqHeight * 2;

	        // Panorama example: 8000x1000 with an 800x800 request starts at round(1000/800) = 1.
	        // The cap is 1,280,000. 8,000,000/1 and 8,000,000/4 are both above the cap, and
	        // 8,000,000/9 ≈ 888,889 is not, so the result is 3.
	        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
	            inSampleSize++;
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * 读取圆角位图
	 */
	public static Bitmap loadRoundedBitmap(final Context pContext, Uri photoUri) {
		 // Output is a copy with 10-pixel rounded corners. The decoded bitmap is recycled in
		 // finally, and only output is returned.
		 InputStream in = null;
		 Bitmap bitmap = null;
		 Bitmap output = null;
		 try {
			 BitmapFactory.Options options = new BitmapFactory.Options();
			 // With inJustDecodeBounds set, decodeStream returns no pixels and only fills
			 // outWidth/outHeight. That pass consumes the stream, which is why the URI is opened
			 // again before the real decode.
			 options.inJustDecodeBounds = true;
			 in = pContext.getContentResolver().openInputStream(photoUri);
			 BitmapFactory.decodeStream(in, null, options);
			 int width = options.outWidth;
			 int height = options.outHeight;
			 in.close();
			 in = null;
			 // Shrinks the larger side to at most 256 pixels. For example, 1000x600 gives
			 // max(ceil(3.91), ceil(2.34)) = 4, so the decode is about 250x150. Images of 256
			 // pixels or less on both sides give 1.
			 int scale = (int)Math.max(Math.ceil((float)width/256.0F), 
					 Math.ceil((float)height/256.0F));
			 options.inDither = false;
			 options.inJustDecodeBounds = false;
			 options.inSampleSize = scale;
			 options.inPurgeable = true;
			 options.inInputShareable = true;
			 in = pContext.getContentResolver().openInputStream(photoUri);
			 bitmap = BitmapFactory.decodeStream(in, null, options);
			 in.close();
			 in = null;
			 
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			final Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());

			final RectF rectF = new RectF(rect);
			final float roundPx = 10.0F;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xFF424242);
			// Paints an opaque rounded rectangle that acts as a mask. Only its alpha matters, not
			// its grey color.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps bitmap pixels only where the mask is opaque, so the corners outside the
			// rounded rectangle stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError the method frees what it can and returns null instead of
			// propagating the error.
			e.printStackTrace();
			ImageLoader.getInstance().clearCache();
			System.gc();
			Runtime.getRuntime().gc();
		    System.runFinalization();
		    output = null;
		 } catch (IOException e) {
			// Rethrows the IOException without wrapping it, even though the method declares no
			// checked exception.
			throw sneakyThrow(e);
		 } finally {
			if(in!=null) {
				try {
					in.close();
				}catch(IOException ex) {
					throw sneakyThrow(ex);
				}
			}
			// Runs after drawing, so the full-size source is released whether or not output was
			// produced.
			if(bitmap!=null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		 return output;
	}
	
	/**
	 * Decodes at a sample size aimed at pWidth while keeping the aspect ratio. No scaling follows,
	 * so the width is only reduced by a whole-number divisor and is not exactly pWidth.
	 */
	public static Bitmap loadBitmapByWidth(final Context pContext, final Uri pImageUri, final int pWidth) {
		Bitmap bitmap = null;
		InputStream in = null;
	    try {
	    	final BitmapFactory.Options dbo = new BitmapFactory.Options();
	        dbo.inJustDecodeBounds = true;
	    	in = pContext.getContentResolver().openInputStream(pImageUri);
	    	BitmapFactory.decodeStream(in, null, dbo);
	    	final int width = dbo.outWidth;
	    	final int height = dbo.outHeight;
	    	in.close();
	    	in = null;
	    	// Integer math keeps the aspect ratio. For example, 3000x2000 with pWidth 600 gives
	    	// 2000*600/3000 = 400, and computeSampleSize then returns round(2000/400) = 5.
	    	final int expectedHeight = height * pWidth / width;
	    	dbo.inDither = false;
	    	dbo.inJustDecodeBounds = false;
	    	// Must come after the bounds pass, because computeSampleSize reads the
	    	// outWidth/outHeight that pass stored in the same Options.
	    	dbo.inSampleSize = computeSampleSize(dbo, pWidth, expectedHeight);
	    	dbo.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    	dbo.inPurgeable = true;
	    	dbo.inInputShareable = true;
	    	in = pContext.getContentResolver().openInputStream(pImageUri);
	    	bitmap = BitmapFactory.decodeStream(in, null, dbo);
	    	in.close();
	    	in = null;
	    } catch (OutOfMemoryError e) {
        	// Returns null on memory exhaustion after clearing the cache and requesting
        	// collection.
        	e.printStackTrace();
        	ImageLoader.getInstance().clearCache();
        	System.gc();
        	Runtime.getRuntime().gc();
		    System.runFinalization();
		    bitmap = null;
		} catch (IOException e) {
			throw sneakyThrow(e);
		} finally {
			if(in!=null) {
				try {
					in.close();
				}catch(IOException ex) {
					throw sneakyThrow(ex);
				}
			}
	    }
	    return bitmap;
	}
	
	/**
	 * Produces exactly maxWidth x maxHeight. The image is scaled until it covers both dimensions,
	 * then the centered region is cut out. Unlike the other loaders, IOException propagates as
	 * declared.
	 */
	public static Bitmap loadCenterCropBitmap(Context pContext, Uri photoUri, int maxWidth, int maxHeight) throws IOException {
		Bitmap bitmap = null;
		Bitmap scaled = null;
		Bitmap target = null;
    	InputStream in = null;
    	try {
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inJustDecodeBounds = true;
    		in = pContext.getContentResolver().openInputStream(photoUri);
    		BitmapFactory.decodeStream(in, null, options);
    		in.close();
    		in = null;

    		options.inSampleSize = computeSampleSize(options, maxWidth, maxHeight);
    		options.inDither = false;
    		options.inJustDecodeBounds = false;
    		options.inPurgeable = true;
    		options.inInputShareable = true;
    		in = pContext.getContentResolver().openInputStream(photoUri);
    		bitmap = BitmapFactory.decodeStream(in, null, options);
    		in.close();
    		in = null;
    		if(bitmap==null) { // 如果无法解码Bitmap，则删除图片
    			new File(photoUri.getPath()).delete();
    		}
    		Matrix matrix = new Matrix();
    		int width = bitmap.getWidth();
    		int height = bitmap.getHeight();
    		float scaleWidth = ((float) maxWidth) / width;
    		float scaleHeight = ((float) maxHeight) / height;
    		// Taking the larger ratio makes the scaled image cover the target on both axes. For
    		// example, 800x600 into 400x400 gives max(0.5, 0.667) = 0.667, so the scaled image is
    		// about 533x400.
    		float scale = Math.max(scaleWidth, scaleHeight);
    		matrix.postScale(scale, scale);
    		scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,false);
    		target = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(target);
    		width = (int) (width * scale); // 当前宽度
    		height = (int) (height * scale); // 当前高度
    		// left and top are the center of the scaled image. In the 533x400 example the source
    		// rectangle is (66, 0, 466, 400), a 400x400 center crop.
    		int left = width / 2;
    		int top = height / 2;
    		int halfMaxWidth = maxWidth / 2;
    		int halfMaxHeight = maxHeight / 2;
    		final Rect src = new Rect(left - halfMaxWidth, top - halfMaxHeight, left
    				+ halfMaxWidth, top + halfMaxHeight);
    		final Rect dst = new Rect(0, 0, maxWidth, maxHeight);
    		canvas.drawBitmap(scaled, src, dst, null);
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		ImageLoader.getInstance().clearCache();
    		System.gc();
    		Runtime.getRuntime().gc();
    	    System.runFinalization();
    	    target = null;
    	} finally {
            // Closes a stream left open by an exception. Here an IOException from close propagates
            // directly, as the method declares.
            if(in!=null) {
            	in.close();
            }
            // The scaled intermediate and the decoded bitmap are both released, and only target
            // survives.
            recycleBitmap(bitmap);
            recycleBitmap(scaled);
        }
    	return target;            		
    }
	
	/**
	 * Safe to call with null or an already recycled bitmap, so finally blocks can pass
	 * intermediates that may never have been created.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
        if(bitmap!=null&&!bitmap.isRecycled()) {
        	bitmap.recycle();
        }
    }
	
	/**
	 * Returns a square with 10-pixel rounded corners, centered on the image. Its side is
	 * pSideLength, or the decoded image's shorter side when that is smaller, so images are never
	 * upscaled.
	 */
	public static Bitmap loadRoundedSquareBitmap(Context pContext, Uri photoUri, int pSideLength) {
    	 InputStream in = null;
    	 Bitmap bitmap = null;
    	 Bitmap output = null;
    	 try {
    		 BitmapFactory.Options options = new BitmapFactory.Options();
    		 options.inJustDecodeBounds = true;
    		 in = pContext.getContentResolver().openInputStream(photoUri);
    		 BitmapFactory.decodeStream(in, null, options);
    		 in.close();
    		 in = null;
    		 // Samples against a square of pSideLength, so the decode keeps at least roughly that
    		 // size on its sides.
    		 int scale = computeSampleSize(options, pSideLength, pSideLength);
    		 options.inDither = false;
    		 options.inJustDecodeBounds = false;
    		 options.inSampleSize = scale;
    		 options.inPurgeable = true;
    		 options.inInputShareable = true;
    		 in = pContext.getContentResolver().openInputStream(photoUri);
    		 bitmap = BitmapFactory.decodeStream(in, null, options);
    		 in.close();
    		 in = null;
    		 
    		 // 因为Canvas是矩形的，所以在截取Bitmap时，如果宽度和高度不一致会出现问题。因此，这里需要将宽度和高度统一处理一下，保证Bitmap是标准的正方形。
    		 int finalSideLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
    		 Bitmap source;
    		 // Scales only when the shorter side exceeds the request, making the shorter side
    		 // equal pSideLength. For example, a 600x400 decode with pSideLength 200 scales by
    		 // 200/400 = 0.5, giving 300x200.
    		 if(pSideLength<finalSideLength) {
    			 float sideLengthScale;
    			 if(bitmap.getWidth()==finalSideLength) {
    				 sideLengthScale = ((float)pSideLength)/bitmap.getWidth();
    			 }else {
    				 sideLengthScale = ((float)pSideLength)/bitmap.getHeight();
    			 }
    			 Matrix matrix = new Matrix();
    			 matrix.postScale(sideLengthScale, sideLengthScale);
    			 source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    		 }else {
    			 source = bitmap;
    		 }
    		 // Clamps instead of upscaling. For example, a 300x180 decode with a request of 256
    		 // yields a 180x180 output.
    		 if(pSideLength>finalSideLength) {
    			 pSideLength = finalSideLength;
    		 }
    		 output = Bitmap.createBitmap(pSideLength, pSideLength, Bitmap.Config.ARGB_8888);

    		 final Canvas canvas = new Canvas(output);
    		 final Paint paint = new Paint();
    		 final Rect rect = new Rect(0, 0, pSideLength, pSideLength);

    		 final RectF rectF = new RectF(rect);
    		 final float roundPx = 10.0F;

    		 paint.setAntiAlias(true);
    		 canvas.drawARGB(0, 0, 0, 0);
    		 paint.setColor(0xFF424242);
    		 canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

    		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    		 // Centers the square crop in source. For the 300x200 example, left = 150 - 100 = 50
    		 // and top = 0, so src is (50, 0, 250, 200).
    		 int left = source.getWidth() / 2 - pSideLength / 2;
				int top = (source.getHeight() - pSideLength) / 2;
				final Rect src = new Rect(left, top, left + pSideLength,
						top + pSideLength);
    		 canvas.drawBitmap(source, src, rect, paint);
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		ImageLoader.getInstance().clearCache();
    		System.gc();
    		Runtime.getRuntime().gc();
    	    System.runFinalization();
    	    output = null;
    	 } catch (IOException e) {
    		 throw sneakyThrow(e);
    	 } finally {
    		 if(in!=null) {
    			 try {
    				 in.close();
    			 }catch(IOException ex) {
    				 throw sneakyThrow(ex);
    			 }
    		 }
    		 if(bitmap!=null) {
    			 recycleBitmap(bitmap);
    			 bitmap = null;
    		 }
    	 }
    	 return output;
    }
	
	/**
	 * 按照指定的目标宽度和高度加载位图。如果位图宽度和高度比指定的尺寸小，那么按照原始比例查看(View)。如果位图的宽度和高度比指定的尺寸大，那么将其压缩到指定的目标宽度和高度。
	 */
	public static Bitmap loadScaledBitmap(Context pContext, 
			Uri pImageUri, int pTargetWidth, int pTargetHeight) {
		// Fits the image inside the target box while keeping the aspect ratio. It is never
		// enlarged, because a decode smaller on both sides is returned as is.
		Bitmap bitmap = null;
    	InputStream in = null;
    	try {
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inJustDecodeBounds = true;
    		in = pContext.getContentResolver().openInputStream(pImageUri);
    		BitmapFactory.decodeStream(in, null, options);
    		in.close();
    		in = null;

    		options.inSampleSize = computeSampleSize(options, pTargetWidth, pTargetHeight);
    		options.inDither = false;
    		options.inJustDecodeBounds = false;
    		options.inPurgeable = true;
    		options.inInputShareable = true;
    		in = pContext.getContentResolver().openInputStream(pImageUri);
    		bitmap = BitmapFactory.decodeStream(in, null, options);
    		in.close();
    		in = null;
    		if(bitmap==null) { // 如果无法解码Bitmap，则删除图片
    			new File(pImageUri.getPath()).delete();
    		}
    		Matrix matrix = new Matrix();
    		int width = bitmap.getWidth();
    		int height = bitmap.getHeight();
    		// Both sides must be strictly smaller to skip scaling. For example, 600x300 with a
    		// 600x600 target goes to the scaling branch with scale min(1, 2) = 1, which is the
    		// same size.
    		if(width<pTargetWidth&&height<pTargetHeight) {
				// 保持原始比例
				return bitmap;
			} else {
				float scaleWidth = ((float) pTargetWidth) / width;
				float scaleHeight = ((float) pTargetHeight) / height;
				// The smaller ratio makes the whole image fit. For example, 1200x800 into 600x600
				// gives min(0.5, 0.75) = 0.5, so the result is 600x400.
				float scale = Math.min(scaleWidth, scaleHeight);
				matrix.postScale(scale, scale);
				return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,false);
			}
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		ImageLoader.getInstance().clearCache();
    		System.gc();
    		Runtime.getRuntime().gc();
    	    System.runFinalization();
    	    return  null;
    	} catch (IOException e) {
    		throw sneakyThrow(e);
    	} finally {
            // Runs after either return statement too. On the normal path in is already null, so
            // this only matters when an exception left the stream open.
            if(in!=null) {
            	try {
            		in.close();
            	}catch(IOException ex) {
            		throw sneakyThrow(ex);
            	}
            }
        }            		
	}
	
	/**
	 * Same steps as loadRoundedSquareBitmap, including the side clamp and center crop, but the
	 * mask's corner radius is half the side, so the rounded rectangle becomes a circle.
	 */
	public static Bitmap loadCircleBitmap(final Context pContext, final Uri photoUri, int sideLength) {
    	 InputStream in = null;
    	 Bitmap bitmap = null;
    	 Bitmap output = null;
    	 try {
    		 BitmapFactory.Options options = new BitmapFactory.Options();
    		 options.inJustDecodeBounds = true;
    		 in = pContext.getContentResolver().openInputStream(photoUri);
    		 BitmapFactory.decodeStream(in, null, options);
    		 in.close();
    		 in = null;
    		 int scale = computeSampleSize(options, sideLength, sideLength);
    		 options.inDither = false;
    		 options.inJustDecodeBounds = false;
    		 options.inSampleSize = scale;
    		 options.inPurgeable = true;
    		 options.inInputShareable = true;
    		 in = pContext.getContentResolver().openInputStream(photoUri);
    		 bitmap = BitmapFactory.decodeStream(in, null, options);
    		 in.close();
    		 in = null;
    		 
    		 // 因为Canvas是矩形的，所以在截取Bitmap时，如果宽度和高度不一致会出现问题。因此，这里需要将宽度和高度统一处理一下，保证Bitmap是标准的正方形。
    		 int finalSideLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
    		 Bitmap source;
    		 if(sideLength<finalSideLength) {
    			 float sideLengthScale;
    			 if(bitmap.getWidth()==finalSideLength) {
    				 sideLengthScale = ((float)sideLength)/bitmap.getWidth();
    			 }else {
    				 sideLengthScale = ((float)sideLength)/bitmap.getHeight();
    			 }
    			 Matrix matrix = new Matrix();
    			 matrix.postScale(sideLengthScale, sideLengthScale);
    			 source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    		 }else {
    			 source = bitmap;
    		 }
    		 if(sideLength>finalSideLength) {
    			 sideLength = finalSideLength;
    		 }
    		 output = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);

    		 final Canvas canvas = new Canvas(output);
    		 final Paint paint = new Paint();
    		 final Rect rect = new Rect(0, 0, sideLength, sideLength);

    		 final RectF rectF = new RectF(rect);

    		 paint.setAntiAlias(true);
    		 canvas.drawARGB(0, 0, 0, 0);
    		 paint.setColor(0xFF424242);
    		 // The radius uses integer division, so an odd side of 201 gets radius 100.
    		 canvas.drawRoundRect(rectF, sideLength / 2, sideLength / 2, paint);

    		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    		 int left = source.getWidth() / 2 - sideLength / 2;
				int top = (source.getHeight() - sideLength) / 2;
				final Rect src = new Rect(left, top, left + sideLength,
						top + sideLength);
    		 canvas.drawBitmap(source, src, rect, paint);
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		ImageLoader.getInstance().clearCache();
    		System.gc();
    		Runtime.getRuntime().gc();
    	    System.runFinalization();
    	    output = null;
    	 } catch (IOException e) {
    		 throw sneakyThrow(e);
    	 } finally {
    		 if(in!=null) {
    			 try {
    				 in.close();
    			 }catch(IOException ex) {
    				 throw sneakyThrow(ex);
    			 }
    		 }
    		 if(bitmap!=null) {
    			 recycleBitmap(bitmap);
    			 bitmap = null;
    		 }
    	 }
    	 return output;
    }

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At call sites T is inferred as RuntimeException, but the erased cast lets the original
		// checked exception be thrown unchanged. The method never returns, and its
		// RuntimeException return type only lets callers write throw sneakyThrow(e) so the
		// compiler sees that path as ending.
		throw (T) thrown;
	}
	
}
