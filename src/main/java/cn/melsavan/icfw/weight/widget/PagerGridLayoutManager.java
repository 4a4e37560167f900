/*
 * Places every item by arithmetic on its index, without measuring its neighbours. Index i falls on
 * page i / (rows × columns) and gets a row and column inside that page. It is then shifted by the
 * page's distance, minus one scroll offset along the paging axis. onLayoutChildren clamps the
 * offset and calls fill, the scroll methods move the offset and fill again, and fill attaches only
 * the items that overlap the view. Page count and current page reach the listener only when they
 * change. The package-level helpers expose the offset-to-page math for snapping.
 */
package cn.melsavan.icfw.weight.widget;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out in pages of rows x columns, pages following each other horizontally (or
 * vertically). Each item takes 1/columns of the width and 1/rows of the height. The page listener
 * hears the number of pages and the page settled on after scrolling.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Rows and columns are at least 1, so this is never zero and every division by it is defined.
     */
    private final int onePageSize;
    /**
     * Scroll distance from the start of the first page. Only the field for the current orientation
     * changes, and it stays between 0 and (pages - 1) × page length.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Starts at -1 so that the first count, even 0, is reported and setPageListener can tell that
     * no layout has happened yet.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private PageListener pageListener;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.onePageSize = this.rows * this.columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        // A listener set after layout hears the current state at once. currentPage is floored at 0
        // because it stays -1 when layout has only seen zero items.
        if (pageListener != null && pageCount >= 0) {
            pageListener.onPageSizeChanged(pageCount);
            pageListener.onPageSelect(Math.max(currentPage, 0));
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageLength() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int totalPages() {
        // Ceiling division: with 2 × 4 = 8 items per page, 17 items give (17 + 7) / 8 = 3 pages,
        // and 0 items give 0.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // With no items, every view goes back to the recycler and the count drops to 0. The
            // offset is left alone and is clamped at the next layout that has items.
            removeAndRecycleAllViews(recycler);
            updatePageCount(0);
            return;
        }
        // The pre-layout pass for item animations is skipped, and only the real pass places views.
        if (state.isPreLayout()) {
            return;
        }
        // Removing items or shrinking the view can leave the offset past the last page, so it is
        // clamped to that page's start. For example, 3 pages of width 1000 allow at most 2000.
        int maxOffset = Math.max(0, (totalPages() - 1) * pageLength());
        if (orientation == HORIZONTAL) {
            offsetX = Math.min(offsetX, maxOffset);
        } else {
            offsetY = Math.min(offsetY, maxOffset);
        }
        fill(recycler, state);
        updatePageCount(totalPages());
        updateCurrentPage();
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass scraps all attached views and re-adds only the visible ones, walking every
        // index, so each scroll step redoes the whole layout.
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        int height = pageHeight();
        // Until the view has a size, nothing is placed and the scrapped views wait for the next
        // call.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Integer division leaves the remainder pixels empty at the right and bottom: a width of
        // 1000 with 3 columns gives cells 333 wide.
        int itemWidth = width / columns;
        int itemHeight = height / rows;
        for (int i = 0; i < state.getItemCount(); i++) {
            // With 2 rows × 3 columns, item 8 lands on page 1, slot 2, row 0, column 2.
            // Horizontally, its left edge is padding + 2 × itemWidth + width - offsetX.
            int page = i / onePageSize;
            int inPage = i % onePageSize;
            int row = inPage / columns;
            int column = inPage % columns;
            int left = getPaddingLeft() + column * itemWidth;
            int top = getPaddingTop() + row * itemHeight;
            if (orientation == HORIZONTAL) {
                left += page * width - offsetX;
            } else {
                top += page * height - offsetY;
            }
            // Cells wholly outside the view are skipped, so about one or two pages of items are
            // attached at a time.
            if (left + itemWidth <= 0 || left >= getWidth() || top + itemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Passing width - itemWidth as used space limits the child to an itemWidth ×
            // itemHeight box, and layoutDecorated then forces it into that cell.
            measureChildWithMargins(view, width - itemWidth, height - itemHeight);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        // Scrap views not reused in this pass are released to the pool.
        recycler.clear();
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The result is the part of dx actually used, so RecyclerView knows when an edge is
        // reached. For example, at offset 1900 with max 2000, a dx of 300 moves to 2000 and
        // returns 100.
        int max = Math.max(0, (totalPages() - 1) * pageWidth());
        int newOffset = Math.max(0, Math.min(max, offsetX + dx));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same clamping as the horizontal case, along the height.
        int max = Math.max(0, (totalPages() - 1) * pageHeight());
        int newOffset = Math.max(0, Math.min(max, offsetY + dy));
        int consumed = newOffset - offsetY;
        offsetY = newOffset;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The page is re-evaluated only when scrolling stops, so the listener hears no pages
        // passed during a drag.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updateCurrentPage();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the page that holds the position, without animation; a negative
        // position goes to page 0, and a page past the end is clamped at the next layout.
        int page = Math.max(0, position) / onePageSize;
        if (orientation == HORIZONTAL) {
            offsetX = page * pageWidth();
        } else {
            offsetY = page * pageHeight();
        }
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] distance = getSnapOffset(targetPosition);
        // Only the direction is kept, as signs: a target page to the right gives (1, 0), and the
        // current page's start gives (0, 0).
        return new PointF(Math.signum(distance[0]), Math.signum(distance[1]));
    }

    /** The scroll (x, y) that brings the page holding position to the start. */
    int[] getSnapOffset(int position) {
        // The distance may be negative. For example, with width 1000 and offset 1300, a position
        // on page 2 gives (700, 0) and one on page 0 gives (-1300, 0).
        int page = position / onePageSize;
        if (orientation == HORIZONTAL) {
            return new int[]{page * pageWidth() - offsetX, 0};
        }
        return new int[]{0, page * pageHeight() - offsetY};
    }

    /** The page nearest to the current scroll offset. */
    int findNearestPage() {
        int length = pageLength();
        if (length <= 0) {
            return 0;
        }
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        // Rounds to the closer page: with length 1000, an offset of 1300 gives page 1 and 1600
        // gives page 2.
        return Math.round((float) offset / length);
    }

    /** The page the start of the view is in (a fling forward goes to the next one). */
    int findFloorPage() {
        int length = pageLength();
        if (length <= 0) {
            return 0;
        }
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        // Truncates instead: with length 1000, an offset of 1600 gives page 1.
        return offset / length;
    }

    /** True when the scroll offset lies exactly at a page start. */
    boolean isAtPageStart() {
        int length = pageLength();
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        // A view with no size yet counts as being at a page start.
        return length <= 0 || offset % length == 0;
    }

    int getOnePageSize() {
        return onePageSize;
    }

    int getTotalPages() {
        return totalPages();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The range lays all pages end to end, and the extent is one page, so the scrollbar moves
        // one page at a time.
        return totalPages() * pageWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return pageHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return totalPages() * pageHeight();
    }

    private void updatePageCount(int count) {
        // The listener hears the count only when it changes.
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
    }

    private void updateCurrentPage() {
        // Uses the nearest page, so a layout that stops between pages reports the rounded one.
        int page = findNearestPage();
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }
}
