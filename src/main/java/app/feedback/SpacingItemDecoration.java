/*
 * RecyclerView decoration giving each item the same gap on its left, right and bottom, with a top
 * gap added for the first adapter item only.
 */
package app.feedback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * In pixels, since item offsets are applied to outRect as pixel values.
     */
    int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call clears outRect to zero before the sides are set below.
        super.getItemOffsets(outRect, view, parent, state);
        // Top only where parent.getChildAdapterPosition(view) is 0; with every item's bottom gap, spacing 8 leaves 8
        // between neighbours, not 16.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        outRect.right = spacing;
        outRect.left = spacing;
        outRect.bottom = spacing;
    }
}
