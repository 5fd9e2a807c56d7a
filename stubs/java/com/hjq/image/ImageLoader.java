// Stand-in for the app template's image module (com.hjq.image), which is not served here: only
// the members this app calls. Glide does the loading.
package com.hjq.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads images (URLs, file paths or resources) into ImageViews, plain, circular or rounded. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        loadCircleImage(imageView.getContext(), imageView, url);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** The placeholder also shows while loading and when the url is null or fails. */
    public static void loadCircleImage(ImageView imageView, String url, int placeholderId) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(placeholderId).error(placeholderId).fallback(placeholderId))
                .into(imageView);
    }

    /** Corners rounded by the given radius in pixels. */
    public static void loadRoundImage(ImageView imageView, String url, float radius) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, (int) radius))))
                .into(imageView);
    }
}
