/*
 * Glide bitmap transformation that fits the whole source into the requested size, centred
 * horizontally and pinned to the top edge.
 */
package com.telbero.android.shopgateintroslider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class FillTopTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private static final Charset utf8 = Charset.forName("UTF-8");
    private static final byte[] idBytes = "com.telbero.android.shopgateintroslider.FillTopTransformation"
            .getBytes(utf8);

    @Override
    protected final Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap sourceBitmap, int outWidth, int outHeight) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        Bitmap result = pool.get(outWidth, outHeight,
                sourceBitmap.getConfig() != null ? sourceBitmap.getConfig() : Bitmap.Config.RGB_565);

        // Alpha is enabled so the areas around the drawn image can be transparent.
        result.setHasAlpha(true);

        // The smaller ratio keeps the whole image inside the output. Example: a 400x800 source
        // into 300x300 gives scale 0.375 and a 150x300 image drawn at (75,0) to (225,300). An
        // 800x400 source gives 300x150 along the top.
        float scale = Math.min((float) outWidth / (float) sourceWidth, (float) outHeight / (float) sourceHeight);

        // centered horizontally, aligned to the top
        float dx = (outWidth - (scale * sourceBitmap.getWidth())) / 2f;

        float right = dx + (scale * (float) sourceBitmap.getWidth());
        float bottom = scale * (float) sourceBitmap.getHeight();

        RectF finalSize = new RectF(dx, 0, right, 0 + bottom);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(sourceBitmap, null, finalSize, null);
        return result;
    }

    @Override public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed class-name bytes mark this transformation in Glide's disk cache key, so its
        // output is kept apart from other transforms of the same source.
        messageDigest.update(idBytes);
    }

}
