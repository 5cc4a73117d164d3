package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

import unnamed.AdRequestParams;

/**
 * Stand-in for the ads SDK's native ad (the SDK is not available here). Every load fails with no
 * fill, so no instance is ever made.
 */
public final class NativeAd {
    CharSequence headline;
    CharSequence body;
    CharSequence callToAction;
    Drawable icon;
    Object mediaContent;

    /** Loads a native ad for the request: none is available, so the callback gets null at once. */
    public static void load(Context context, AdRequestParams request, Consumer<NativeAd> callback) {
        callback.accept(null);
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Object getMediaContent() {
        return mediaContent;
    }
}
