package com.cylatra.mlmapp.Adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pulls every tile but the first up over the one above it, so the dashboard tiles overlap a little.
 */
public class overlapItem extends RecyclerView.ItemDecoration {

    /**
     * This is in dp, not pixels. It is scaled by the screen density on every call.
     */
    private static final int OVERLAP_DP = 12;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is the first tile and keeps its place. NO_POSITION (-1), which a view being
        // removed can report, also falls through, so it gets no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            // A negative top offset draws the tile up over the previous one. For example, at
            // density 2.0 this is -24 px, and at 2.625 the 31.5 is cut to -31 px.
            outRect.set(0, -(int) (OVERLAP_DP * view.getResources().getDisplayMetrics().density), 0, 0);
        }
    }
}
