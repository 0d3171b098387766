package com.youth.banner.holder;

import android.view.ViewGroup;

/**
 * Stand-in for the youth banner library (com.youth.banner, not served here): only the members the app calls.
 * How a banner adapter creates and fills its pages.
 */
public interface IViewHolder<T, VH> {
    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int position, int size);
}
