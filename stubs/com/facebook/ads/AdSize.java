// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
