/*
 * Draws a white outlined square, centred in the view, that marks where the code should be held
 * over the camera preview.
 */
package net.valmerix.rb.codereader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws over the camera preview: a square frame in the middle to aim the code at.
 */
public class GraphicOverlay extends View {

    private final Paint paint = new Paint();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // A 3 dp stroke converted to pixels; at density 3 it is 9 px wide.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square's side is 60% of the shorter edge; on a 1080 by 1920 view the side is 648,
        // left is 216 and top is 636.
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
