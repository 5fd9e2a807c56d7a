/*
 * Glide calls transform on decoded bitmaps. equals, hashCode and updateDiskCacheKey identify the
 * transform by its class ID and radius, so results with different radii are cached apart and
 * transforms with equal radii share cache entries.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to the target's size and rounds its corners by a
 * radius in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.drarebex.senssuncloudv2.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, float radius) {
        // The radius is truncated to whole pixels, so 7.9 becomes 7.
        this.radius = (int) radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping to the output size first means the corners are rounded on the final bitmap, so
        // the radius is in output pixels.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius goes in as four big-endian bytes after the ID's bytes; changing either
        // changes the disk key, and earlier cached results are no longer found.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
