package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the ads SDK's native ad view (see NativeAd): a plain frame that keeps the asset views it is given. */
public final class NativeAdView extends FrameLayout {
    public View headlineView;
    public View bodyView;
    public View iconView;
    public View callToActionView;
    public NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void registerNativeAd(NativeAd ad, MediaView mediaView) {
        nativeAd = ad;
    }
}
