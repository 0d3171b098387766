package com.youth.banner.listener;

/**
 * Stand-in for the youth banner library (com.youth.banner, not served here): only the members the app calls.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
