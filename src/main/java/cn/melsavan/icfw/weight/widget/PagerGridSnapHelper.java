/*
 * Snaps a paged grid to page starts through RecyclerView's SnapHelper: findSnapView picks the page
 * to settle on after a drag, findTargetSnapPosition picks the page after a fling, and
 * calculateDistanceToFinalSnap asks PagerGridLayoutManager how far to scroll. With any other
 * layout manager the methods return no offset, no view or NO_POSITION.
 */
package cn.melsavan.icfw.weight.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager settle on whole pages: a fling moves one
 * page in its direction, a slow drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {
    /**
     * Fling speed in pixels per second that must be exceeded, in either direction, for a fling to
     * change page.
     */
    private static final int FLING_THRESHOLD = 1000;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[]{0, 0};
        }
        int position = layoutManager.getPosition(targetView);
        return ((PagerGridLayoutManager) layoutManager).getSnapOffset(position);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int firstOfPage = manager.findNearestPage() * manager.getOnePageSize();
        View view = manager.findViewByPosition(firstOfPage);
        // If the page's first item is not laid out, the first child is used, and null when there
        // are no children.
        return view != null ? view : (manager.getChildCount() > 0 ? manager.getChildAt(0) : null);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page;
        if (velocity > FLING_THRESHOLD) {
            page = manager.findFloorPage() + 1;
        } else if (velocity < -FLING_THRESHOLD) {
            // A backward fling targets the floor page, or the one before it when the view already
            // sits at a page start; e.g. floor 3 at a page start gives 2, mid-page gives 3.
            page = manager.isAtPageStart() ? manager.findFloorPage() - 1 : manager.findFloorPage();
        } else {
            page = manager.findNearestPage();
        }
        // Clamps into 0..totalPages-1, e.g. page 5 with 5 pages becomes 4.
        page = Math.max(0, Math.min(manager.getTotalPages() - 1, page));
        return page * manager.getOnePageSize();
    }
}
