/*
 * Keeps an off-screen bitmap the size of the view. Touches draw into it through its canvas, onDraw
 * copies it to the screen, and getBitmap hands it to the signature screen for conversion.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A white pad the finger draws black strokes on. The first stroke enables the confirm button.
 */
final class SignaturePadView extends View {

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX, lastY;
    View confirmButton;

    SignaturePadView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // With anti-aliasing off, stroke pixels stay plain black on white instead of grey edges.
        paint.setAntiAlias(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A resize replaces the bitmap and clear() paints it white, so any strokes drawn
            // before are lost.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            clear();
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvas == null) {
            // Before the first layout there is nothing to draw into, so the gesture is declined.
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            canvas.drawPoint(event.getX(), event.getY(), paint);
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // Joins the previous event's point to this one; for example, a move from (10,10) to
            // (14,13) draws that segment.
            canvas.drawLine(lastX, lastY, event.getX(), event.getY(), paint);
            if (confirmButton != null) {
                confirmButton.setEnabled(true);
            }
            break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    void clear() {
        if (canvas != null) {
            canvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
