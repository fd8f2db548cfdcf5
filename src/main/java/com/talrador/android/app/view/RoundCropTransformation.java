package com.talrador.android.app.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image round. Without arguments it cuts the largest centred
 * circle; with a radius it keeps the whole image with corners rounded by that radius, inset by the
 * margin on every side (what lies outside is transparent).
 */
public class RoundCropTransformation implements Transformation {

    /**
     * Corner radius in pixels; -1 crops a circle.
     */
    private final int mRadius;
    private final int mMargin;

    public RoundCropTransformation() {
        this(-1, 0);
    }

    public RoundCropTransformation(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output;
        if (mRadius < 0) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            float half = size / 2f;
            new Canvas(output).drawCircle(half, half, half, shaderPaint(squared));
            if (squared != source) {
                squared.recycle();
            }
        } else {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            RectF rect = new RectF(mMargin, mMargin, source.getWidth() - mMargin, source.getHeight() - mMargin);
            new Canvas(output).drawRoundRect(rect, mRadius, mRadius, shaderPaint(source));
        }
        // Picasso requires the source to be recycled when another bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "RoundCropTransformation(radius=" + mRadius + ", margin=" + mMargin + ")";
    }

    private static Paint shaderPaint(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }
}
