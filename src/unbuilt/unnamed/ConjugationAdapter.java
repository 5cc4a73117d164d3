package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.itipton.spanishverbs.pro.R;


// Lines of ConjugationAdapter not in src/main/java, unchanged: native ads (ads SDK internals no
// stand-in serves).
public final class ConjugationAdapter {
// ---- fields
    public ads_mobile_sdk.a42 pendingNativeAd = null;
// ---- bindNativeAd
    /**
     * Binds native ad data to an inflated NativeAdView.
     */
    public static void bindNativeAd(NativeAdView adView, ads_mobile_sdk.a42 data) {
        ImageView adIconView = adView.findViewById(R.id.ad_icon);
        TextView adHeadlineView = adView.findViewById(R.id.ad_headline);
        TextView adBodyView = adView.findViewById(R.id.ad_body);
        MediaView adMediaView = adView.findViewById(R.id.ad_media);
        Button adCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adHeadlineView.setText(data.d);
        adView.setHeadlineView(adHeadlineView);

        // Optional assets are hidden when absent, yet each view is still registered on adView.
        if (data.f != null) {
            adBodyView.setText(data.f);
            adBodyView.setVisibility(View.VISIBLE);
        } else {
            adBodyView.setVisibility(View.GONE);
        }
        adView.setBodyView(adBodyView);

        if (data.m != null) {
            adIconView.setImageDrawable((Drawable) data.m.image);
            adIconView.setVisibility(View.VISIBLE);
        } else {
            adIconView.setVisibility(View.GONE);
        }
        adView.setIconView(adIconView);

        adMediaView.setMediaContent(data.p);
        // The media view is always shown.
        adMediaView.setVisibility(View.VISIBLE);

        if (data.g != null) {
            adCallToActionView.setText(data.g);
            adCallToActionView.setVisibility(View.VISIBLE);
        } else {
            adCallToActionView.setVisibility(View.GONE);
        }
        adView.setCallToActionView(adCallToActionView);
        // This call is kept last, after every asset view has been set and registered.
        adView.a(data, adMediaView);
    }

// ---- getView, ad row
            AdRow adRow = (AdRow) conjugationRow;
            ads_mobile_sdk.a42 adToShow = adRow.nativeAd;
            // A cached ad goes to the first empty ad slot that gets rendered. It is cleared at
            // once so no second slot picks up the same object.
            if (adToShow == null && pendingNativeAd != null) {
                Log.d("VERBS", "getView: applying cached pendingNativeAd at position " + position);
                adToShow = pendingNativeAd;
                adRow.nativeAd = adToShow;
                pendingNativeAd = null;
            }
            if (adToShow != null) {
                Log.d("VERBS", "getView: rendering native ad at position " + position + " with headline: " + adRow.nativeAd.d);
                convertView = activity.getLayoutInflater().inflate(R.layout.conjugation_native_ad, parent, false);
                bindNativeAd((NativeAdView) convertView, adRow.nativeAd);
            } else {
// ---- getView, ad row (end of else)
            }
// ---- getView, inflate of an ad row
                AdRow adRow = (AdRow) conjugationRow;
                if (adRow.nativeAd != null) {
                    convertView = inflater.inflate(R.layout.conjugation_native_ad, parent, false);
                    bindNativeAd((NativeAdView) convertView, adRow.nativeAd);
                } else {
// ---- getView, inflate of an ad row (end)
                }
}
