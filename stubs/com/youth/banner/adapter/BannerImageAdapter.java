package com.youth.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import com.youth.banner.holder.BannerImageHolder;

/**
 * Stand-in for the youth banner library (com.youth.banner, not served here): only the members the app calls.
 * Each page is one ImageView.
 */
public abstract class BannerImageAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

    public BannerImageAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }
}
