// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    // Answers onError (no fill) on the main looper, after the call has returned
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(NativeBannerAd.this, new AdError("No fill"));
            }
        });
    }
}
