/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset, in pixels as
 * passed to the constructor. Nothing is drawn in the gap.
 */
package android.senkron.SSM.UIHelper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;

    public RecyclerViewDivider(int mVerticalSpaceHeight) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mVerticalSpaceHeight;
    }
}
