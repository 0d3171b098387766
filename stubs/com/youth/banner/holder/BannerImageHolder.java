package com.youth.banner.holder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the youth banner library (com.youth.banner, not served here): only the members the app calls.
 */
public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerImageHolder(ImageView view) {
        super(view);
        this.imageView = view;
    }
}
