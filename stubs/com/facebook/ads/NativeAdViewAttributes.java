// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

public class NativeAdViewAttributes {
    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }
}
