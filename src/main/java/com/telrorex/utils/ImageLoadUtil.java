/*
 * Loads an image URL into an ImageView with Glide, showing placeholderRes while it loads and
 * errorRes if the load fails.
 */
package com.telrorex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtil {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }
}
