/*
 * Finds which adapter positions are on screen by walking the LayoutManager's attached children and
 * testing each child's decorated bounds against the padded area. Both finders make one pass over
 * the children and keep a running minimum or maximum, so the order of the children does not
 * matter. Without a LayoutManager, every query returns 0 or NO_POSITION.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Visible adapter positions of a RecyclerView, whatever its LayoutManager. Positions are ordered
 * as in the adapter, not as laid out, so a reversed layout gives the same answers.
 */
public class RecyclerViewPositionHelper {

    public final RecyclerView recyclerView;

    public RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Rejects null immediately instead of failing on the first query.
     */
    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("recyclerView == null");
        }
        return new RecyclerViewPositionHelper(recyclerView);
    }

    /**
     * Number of items in the adapter, 0 without a LayoutManager or adapter.
     */
    public int getItemCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    /**
     * Lowest adapter position among the children at least partly inside the padded area, or
     * RecyclerView.NO_POSITION when none is.
     */
    public int findFirstVisibleItemPosition() {
        int first = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return first;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (isVisible(layoutManager, child)) {
                int position = layoutManager.getPosition(child);
                // NO_POSITION is -1, so it has to be tested explicitly; a plain minimum would
                // always keep it. Visible children at positions 7, 5 and 6 give 5.
                if (first == RecyclerView.NO_POSITION || position < first) {
                    first = position;
                }
            }
        }
        return first;
    }

    /**
     * Highest adapter position among the children at least partly inside the padded area, or
     * RecyclerView.NO_POSITION when none is.
     */
    public int findLastVisibleItemPosition() {
        int last = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return last;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (isVisible(layoutManager, child)) {
                // Math.max can start from NO_POSITION because every real position is at least 0.
                // Visible children at positions 4, 9 and 8 give 9.
                last = Math.max(last, layoutManager.getPosition(child));
            }
        }
        return last;
    }

    /**
     * A child counts as visible when it overlaps the padded rectangle by at least one pixel;
     * merely touching an edge does not count. The decorated bounds include item decorations. For
     * example, with height 1000 and no padding, a child spanning 980 to 1100 is visible, but one
     * whose top is at 1000 is not.
     */
    private boolean isVisible(RecyclerView.LayoutManager layoutManager, View child) {
        int left = layoutManager.getPaddingLeft();
        int top = layoutManager.getPaddingTop();
        int right = layoutManager.getWidth() - layoutManager.getPaddingRight();
        int bottom = layoutManager.getHeight() - layoutManager.getPaddingBottom();
        return layoutManager.getDecoratedLeft(child) < right
                && layoutManager.getDecoratedRight(child) > left
                && layoutManager.getDecoratedTop(child) < bottom
                && layoutManager.getDecoratedBottom(child) > top;
    }
}
