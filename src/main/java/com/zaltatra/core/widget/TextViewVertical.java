/*
 * Draws text vertically, top to bottom in columns that follow each other from right to left.
 * onMeasure derives a column width from one glyph and a line height from the font metrics, counts
 * columns by walking the text, and sizes the view to count times width. onDraw walks the text the
 * same way to place each character. setText clears contentWidth so the next measure counts again.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class TextViewVertical extends View {
	private Matrix matrix;
	private Paint paint;

	private int columnX = 0; // 初始横向位移
	private int rowY = 0; // 初始纵向位移
	private int contentWidth = 0;
	private int viewHeight = 0;
	private int lineHeight = 0;
	private float textSize = 24; // 12 * 2;
	private int lineCount = 0;
	private int columnWidth = 0;
	private int textLength = 0;

	private int lastWidth = 0;

	private String text = "";

	/** A picture background from the layout; a colour or shape background is drawn by the view itself. */
	BitmapDrawable backgroundImage = getBackground() instanceof BitmapDrawable ? (BitmapDrawable) getBackground() : null;

	private Handler handler = null;

	public TextViewVertical(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		matrix = new Matrix();
		paint = new Paint();
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		try {
			// A plain textSize attribute replaces the default 24. A missing or non-numeric value,
			// or null attrs, throws here, and the default is kept.
			textSize = Float.parseFloat(attrs.getAttributeValue(null, "textSize"));
		} catch (Exception e) {
		}
	}

	/** Shows the text; its columns are measured again. */
	public final void setText(String text) {
		this.text = text;
		textLength = text.length();
		contentWidth = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null != backgroundImage) {
			// Cut to the content, or to the whole picture where it is smaller.
			Bitmap backgroundCopy = Bitmap.createBitmap(backgroundImage.getBitmap(), 0, 0,
					Math.min(contentWidth, backgroundImage.getBitmap().getWidth()),
					Math.min(viewHeight, backgroundImage.getBitmap().getHeight()));
			canvas.drawBitmap(backgroundCopy, matrix, paint);
		}

		char chs;
		rowY = 0;
		// Drawing starts at contentWidth - columnWidth and moves one columnWidth left for each new
		// column. With centre alignment, each x is the glyph's centre.
		columnX = contentWidth - columnWidth;
		
		for (int i = 0; i < textLength; i++) {
			chs = text.charAt(i);
			if (chs == '\n') {
				columnX -= columnWidth;
				rowY = 0;
			} else {
				rowY += lineHeight;
				// A character that would pass the bottom goes to the next column, and i-- retries
				// it there. A 500-pixel view with 30-pixel lines holds 16 per column, since 17 ×
				// 30 = 510 > 500.
				if (rowY > viewHeight) {
					columnX -= columnWidth;
					i--;
					rowY = 0;
				} else {
					canvas.drawText(String.valueOf(chs), columnX, rowY, paint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureMode = MeasureSpec.getMode(heightMeasureSpec);
		int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (measureMode != MeasureSpec.AT_MOST && measureMode != MeasureSpec.EXACTLY) {
			measureHeight = 500;
		}
		viewHeight = measureHeight;
		// Columns are counted once per text. contentWidth stays non-zero until setText clears it,
		// so a later height change alone does not count them again.
		if (contentWidth == 0 ) {
			paint.setTextSize(textSize);
			if (columnWidth == 0) {
				
				float[] widths = new float[1];
				paint.getTextWidths("正", widths);
				// Computed once and kept. It is one glyph's advance plus 10% and 2 pixels, rounded
				// up; an advance of 24 gives ceil(28.4) = 29.
				columnWidth = (int) Math.ceil(widths[0] * 1.1 + 2);
				
			}
	
			FontMetrics fm = paint.getFontMetrics();
			// A top-to-descent span of 28.2 rounds up to 29, and 29 × 0.9 truncates to 26.
			lineHeight = (int) (Math.ceil(fm.descent - fm.top) * 0.9);
	
			lineCount = 0;
			int tempLength = 0;
			char chs;
	
			for (int i = 0; i < textLength; i++) {
				chs = text.charAt(i);
				if (chs == '\n') {
					// 如果发现回车，列数累加、tempLength归0
					lineCount++;
					tempLength = 0;
				} else {
					// 正常字符，累加
					tempLength += lineHeight;
					if (tempLength > viewHeight) {
						// 超高了，换行
						lineCount++;
						i--;
						tempLength = 0;
					} else if (i == textLength - 1) {
						// 最后一个字符了，行数加1
						lineCount++;
					}
				}
			}
	
			// 多处理一列
			lineCount += 1;
	
			// With the extra column added just above, 20 characters, a 500-pixel height and
			// 30-pixel lines give 16 + 4 characters, so 3 columns, or 87 pixels at width 29.
			contentWidth = columnWidth * lineCount;
			
			measure(contentWidth, getHeight());
			layout(getLeft(), getTop(), getLeft() + contentWidth, getBottom());
		}
		setMeasuredDimension(contentWidth, measureHeight);
		if (lastWidth != getWidth()) {
			lastWidth = getWidth();
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		}

	}
}
