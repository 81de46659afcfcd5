/*
 * Row holder for the ad grid: finds the icon and name views of one inflated item once, so each
 * later bind reuses them.
 */
package com.dralelio.new_adspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdViewHolderView extends RecyclerView.ViewHolder {
    ImageView appicon;
    TextView appname;

    public AdViewHolderView(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
