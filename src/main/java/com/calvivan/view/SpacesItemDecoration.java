/*
 * Adds a fixed pixel spacing on the left, right and bottom of each RecyclerView item.
 */
package com.calvivan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        // Vertical gaps between items come from each item's bottom offset.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // The first item gets no top offset
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.top = 0;
    }
}
