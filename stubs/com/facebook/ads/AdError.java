// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
