package unnamed;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

/** A native ad slot between tenses; it holds its ad once one is loaded. */
public final class AdRow extends ConjugationRow {
    public NativeAd nativeAd;
}
