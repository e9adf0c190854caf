// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever fills.
// A banner stays an empty view, of no size.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
