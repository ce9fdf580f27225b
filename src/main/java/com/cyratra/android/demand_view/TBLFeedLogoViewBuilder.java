/*
 * Builds the logo ImageView that attachDemandAdToUnit places above an ad inside its vertical
 * container.
 */
package com.cyratra.android.demand_view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyratra.android.R;

public class TBLFeedLogoViewBuilder {

    /**
     * Margins are passed to setMargins as raw pixel values, without dp conversion.
     */
    static final int FEED_LOGO_END_MARGIN = 5;
    static final int FEED_LOGO_BOTTOM_MARGIN = 10;

    public static View buildTaboolaFeedLogo(Context context) {
        ImageView feedLogo = new ImageView(context);
        feedLogo.setImageResource(R.drawable.tbl_feed_logo);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the logo to the end side within the vertical container.
        linearParams.gravity = Gravity.TOP | Gravity.END;
        linearParams.setMargins(0,0,FEED_LOGO_END_MARGIN, FEED_LOGO_BOTTOM_MARGIN);
        feedLogo.setLayoutParams(linearParams);

        return feedLogo;
    }
}
