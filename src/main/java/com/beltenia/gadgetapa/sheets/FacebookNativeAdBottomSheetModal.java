/*
 * Shows a native banner ad from the Audience Network SDK inside a bottom sheet that also holds an
 * exit button. onCreate initializes the SDK and starts the ad request. The listener passes the
 * loaded ad to inflateAd, which builds the ad layout inside the sheet's container and registers
 * its clickable views. onDestroyView releases the ad.
 */
package com.beltenia.gadgetapa.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beltenia.gadgetapa.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdBottomSheetModal extends BottomSheetDialogFragment {

    private View view;


    /**
     * Assigned in loadNativeAd, compared against the loaded ad in the listener, and destroyed in
     * onDestroyView.
     */
    private NativeBannerAd nativeBannerAd;

    public FacebookNativeAdBottomSheetModal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.facebook_native_ad_bottom_sheet_modal, container, false);

        // Finishes the hosting activity and then calls System.exit(0), which ends the whole app
        // process rather than only closing this sheet.
        view.findViewById(R.id.tap_again_to_exit).setOnClickListener(view -> {
            requireActivity().finish();
            System.exit(0);
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The SDK is initialized before loadNativeAd issues the first request.
        AudienceNetworkAds.initialize(requireContext());

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        loadNativeAd();

        super.onCreate(savedInstanceState);
    }

    private void loadNativeAd() {
        nativeBannerAd = new NativeBannerAd(requireContext(), "");

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) { }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors that arrive after the fragment is detached are dropped, because
                // requireContext would throw at that point.
                if (!isAdded()) return;
                Toast.makeText(requireContext(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the ad held in the field is rendered. A callback for any other Ad object,
                // or one that arrives when the fragment is no longer added, is ignored.
                if (nativeBannerAd != null && isAdded()) {
                    if (nativeBannerAd != ad) {
                        return;
                    }

                    inflateAd(nativeBannerAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        };

        // The listener is attached through the load config, and MediaCacheFlag.ALL asks the SDK to
        // cache all of the ad's media as part of the load.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration for this ad before new views are bound to it.
        nativeBannerAd.unregisterView();

        NativeAdLayout nativeAdLayout = view.findViewById(R.id.facebook_native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // The ad layout is inflated without attaching it (false), and the next line then adds it
        // to the NativeAdLayout container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ads_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView builds the AdChoices control for this ad. The container is emptied first,
        // so the control is never added twice.
        AdOptionsView adOptionsView = new AdOptionsView(requireContext(), nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView advertiserName = adView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsorLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        advertiserName.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsorLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the advertiser name and the call-to-action button respond to taps; the icon is
        // passed separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(advertiserName);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onDestroyView() {
        // Frees the ad each time the sheet's view is torn down.
        nativeBannerAd.destroy();
        super.onDestroyView();
    }

}
