/*
 * Wraps one Google Mobile Ads interstitial tied to the main activity, with chainable calls: loadAd
 * requests an ad, setAdListener attaches callbacks, and show displays the ad only once it has
 * loaded.
 */
package com.velrazo.wordsearch.utils;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.velrazo.wordsearch.WordSearch;

public class InterstitialAds {
    private String adUnitId;
    private InterstitialAd interstitial;

    public InterstitialAds(String adUnitId) {
        this.adUnitId = adUnitId;
        // The argument goes to MobileAds.initialize; the ad unit used for requests comes from the
        // fixed string below.
        MobileAds.initialize(WordSearch.instance, this.adUnitId);
        this.interstitial = new InterstitialAd(WordSearch.instance);
        this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
    }

    public InterstitialAds loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitial.loadAd(adRequest);
        return this;
    }

    public InterstitialAds setAdListener(AdListener aL) {
        this.interstitial.setAdListener(aL);
        return this;
    }

    public InterstitialAds show() {
        // With nothing loaded yet only a log line is written and no ad appears, so this call
        // triggers no onAdClosed callback.
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            Log.d("Logs", "The interstitial wasn't loaded yet.");
        }
        return this;
    }

    public boolean isLoaded() {
        return this.interstitial.isLoaded();
    }
}
