/*
 * Pins a copy of the current section's header inside headerContainer above a RecyclerView and
 * slides it up as the next section header arrives. onDrawOver runs on every draw pass: it reads
 * the first visible item, asks the adapter for that item's header position, and scans the attached
 * rows for the next header. When that header's top reaches the container's height, the container
 * is translated up by the difference; otherwise its translation is reset. A new header view is
 * inflated whenever an update is needed, but it replaces the container's child only when the
 * header position differs from previousHeaderPosition, and invalidateHeader forces that swap.
 */
package app.sticky;

import android.graphics.Canvas;
import android.graphics.Region;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * Keeps the header of the first visible section in a container view above the list
 * and pushes it up while the next section header scrolls in.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickyHeaderAdapter headerAdapter;
    private ViewGroup headerContainer;
    /**
     * Header position for the first visible item, or -1 when the adapter reports none; recomputed
     * on every onDrawOver.
     */
    private int headerPosition;
    private boolean drawHeaderOverlay;
    /**
     * Header position last placed in the container; -1 means nothing is shown, which makes the
     * next pass rebuild the header.
     */
    private int previousHeaderPosition = -1;
    private boolean isHeaderPushedUp;
    private int firstVisiblePosition;
    /**
     * Looked up on each update from the next header's offset; it is dereferenced only when
     * isHeaderPushedUp is true, and that check already found the view attached.
     */
    private View nextHeaderView;
    private View currentHeaderView;
    private LinearLayoutManager layoutManager;
    private int headerBackgroundColor;
    private StickyViewCallback stickyViewCallback;

    /**
     * Lets the screen adjust each pinned header copy before it is shown.
     */
    public interface StickyViewCallback {
        void onStickyViewCreated(View sticky);
    }

    public StickyHeaderDecoration(LinearLayoutManager layoutManager, StickyHeaderAdapter headerAdapter, ViewGroup headerContainer, int headerBackgroundColor) {
        // Paints the header background overlay by default.
        this(layoutManager, headerAdapter, headerContainer, true, headerBackgroundColor);
    }

    public StickyHeaderDecoration(LinearLayoutManager layoutManager, StickyHeaderAdapter headerAdapter, ViewGroup headerContainer, boolean drawHeaderOverlay, int headerBackgroundColor) {
        this.layoutManager = layoutManager;
        this.headerBackgroundColor = headerBackgroundColor;
        this.drawHeaderOverlay = drawHeaderOverlay;
        this.headerAdapter = headerAdapter;
        this.headerContainer = headerContainer;
    }

    private void drawHeader(Canvas canvas) {
        canvas.save();
        // Moves the canvas to the next header's top so that view, which sits at its list position,
        // is drawn again at that spot.
        canvas.translate(0, getNextHeaderTop());
        nextHeaderView.draw(canvas);
        canvas.restore();
    }

    private int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    private float getNextHeaderOffset() {
        // Negative once the next header overlaps the container: a container 120 px tall with the
        // next header's top at 80 gives -40.
        return nextHeaderView.getTop() - headerContainer.getHeight();
    }

    private float getCurrentHeaderTop() {
        return currentHeaderView.getTop();
    }

    private View inflateHeaderView(RecyclerView parent, int firstVisiblePosition) {
        // A position of -1 yields no view, and nothing is inflated.
        if (firstVisiblePosition == -1) {
            return null;
        }
        // Creates a new view holder on each call and binds it to the header that the adapter maps
        // from the given position.
        RecyclerView.ViewHolder headerViewHolder = headerAdapter.onCreateHeaderViewHolder(parent);
        headerAdapter.onBindHeaderViewHolder(headerViewHolder, headerAdapter.getHeaderPositionForItem(firstVisiblePosition));

        View headerView = headerViewHolder.itemView;

        // Width is forced to the list's width and height is left unspecified, so the header takes
        // its natural height. getChildMeasureSpec then subtracts the list padding and applies the
        // header's layout params, which must be non-null.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int widthPadding = parent.getPaddingLeft() + parent.getPaddingRight();
        int heightPadding = parent.getPaddingTop() + parent.getPaddingBottom();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, widthPadding, headerView.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, heightPadding, headerView.getLayoutParams().height);

        headerView.measure(childWidth, childHeight);
        // Laid out at 0,0 with its measured size, so it can be drawn or added to the container
        // without waiting for a layout pass.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        return headerView;
    }

    /**
     * Returns an offset from firstVisiblePosition, not an adapter position, or -1 if none is
     * found. The scan stops at the last item and after at most layoutManager.getChildCount() steps.
     */
    private int findNextHeaderPosition(int itemCount, int firstVisiblePosition) {
        // Checks only as many positions ahead as there are attached children. For example, with
        // first visible 10, 12 items and 5 children, only position 11 is checked, because 12 is
        // past the end.
        int maxSegementSize = layoutManager.getChildCount();

        for (int offset = 1; offset + firstVisiblePosition < itemCount
                && offset <= maxSegementSize; ++offset) {
            if (isHeaderPosition(firstVisiblePosition + offset)) {
                return offset;
            }
        }

        return -1;
    }

    private float getNextHeaderTop() {
        return nextHeaderView.getTop();
    }

    private boolean isNextHeaderNear(int firstVisiblePosition, int offset) {
        View nextHeaderView = layoutManager.findViewByPosition(firstVisiblePosition + offset);

        // The next header counts as near when it is attached and its top is at or above the
        // container's bottom: with a 120 px container, a top of 120 counts and 121 does not.
        return nextHeaderView != null && nextHeaderView.getTop() <= headerContainer.getHeight();
    }

    private boolean isHeaderPosition(int itemPosition) {
        return headerAdapter.isHeader(itemPosition);
    }

    private boolean shouldUpdateHeader() {
        // Updates when the first row is a header, when a push is in progress, when no header is
        // known, or when the header changed; otherwise the pinned view stays as it is.
        return isHeaderPosition(firstVisiblePosition)
                || isHeaderPushedUp
                || headerPosition == -1
                || isHeaderChanged();
    }

    private void drawHeaderBackground(Canvas canvas, View currentHeaderView, float offset) {
        canvas.save();
        canvas.translate(0, offset);
        // Clips to the header's measured size at the given offset, so the color fills only that
        // band.
        canvas.clipRect(0, 0, currentHeaderView.getMeasuredWidth(), currentHeaderView.getMeasuredHeight(), Region.Op.INTERSECT);
        canvas.drawColor(headerBackgroundColor);
        canvas.restore();
    }

    private void moveCanvasToNextHeader(Canvas canvas) {
        canvas.save();
        canvas.translate(0, getNextHeaderOffset());
        canvas.restore();
    }

    private void pushHeaderUp() {
        // The translation equals getNextHeaderOffset, so the container's bottom edge follows the
        // incoming header's top.
        headerContainer.setTranslationY(getNextHeaderOffset());
    }

    private void resetHeaderPosition() {
        headerContainer.setTranslationY(0);
    }

    private boolean isHeaderChanged() {
        return previousHeaderPosition != headerPosition;
    }

    private void setHeaderView(View headerView) {
        // Clears the container first so it holds at most the one header added below; the callback
        // sees the view before it is attached.
        headerContainer.removeAllViews();
        if (headerView != null) {
            if (stickyViewCallback != null) {
                stickyViewCallback.onStickyViewCreated(headerView);
            }
            headerContainer.addView(headerView);
        }
    }

    public void setStickyViewCallback(StickyViewCallback stickyViewCallback) {
        this.stickyViewCallback = stickyViewCallback;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // findFirstVisibleItemPosition returns -1 when no item is visible, and that value flows
        // into the scan and the adapter lookup below.
        firstVisiblePosition = getFirstVisiblePosition();

        // getAdapter() must be non-null at this point.
        int nextHeaderOffset = findNextHeaderPosition(parent.getAdapter().getItemCount(), firstVisiblePosition);

        isHeaderPushedUp = nextHeaderOffset != -1 && isNextHeaderNear(firstVisiblePosition, nextHeaderOffset);

        headerPosition = headerAdapter.getHeaderPositionForItem(firstVisiblePosition);

        // If list position is empty don't render the header
        if (headerPosition == -1) {
            // Clears the container only on the change to -1, so later passes with no header do
            // nothing.
            if (previousHeaderPosition != -1) {
                setHeaderView(null);
                resetHeaderPosition();
                previousHeaderPosition = -1;
            }
            return;
        }

        // Nothing to update: the pinned view stays, and any earlier push is undone.
        if (!shouldUpdateHeader()) {
            resetHeaderPosition();
            return;
        }

        currentHeaderView = layoutManager.findViewByPosition(firstVisiblePosition);

        // headerPosition is passed as the item position, so the adapter maps the header's own
        // position to its header before binding.
        View headerView = inflateHeaderView(parent, headerPosition);

        nextHeaderView = layoutManager.findViewByPosition(firstVisiblePosition + nextHeaderOffset);

        // When the first visible row is itself a header, its band is painted with the background
        // color at that row's top.
        if (drawHeaderOverlay && isHeaderPosition(firstVisiblePosition)) {
            drawHeaderBackground(canvas, headerView, getCurrentHeaderTop());
        }

        if (isHeaderPushedUp) {
            moveCanvasToNextHeader(canvas);
            pushHeaderUp();
            if (drawHeaderOverlay) {
                drawHeaderBackground(canvas, nextHeaderView, getNextHeaderTop());
            }
            drawHeader(canvas);
        } else {
            resetHeaderPosition();
        }

        // The container's child is replaced only when the header position changed; otherwise the
        // new view only sizes the background band.
        if (isHeaderChanged()) {
            setHeaderView(headerView);
        }

        // Recorded after the swap, so the next pass compares against what the container now holds.
        previousHeaderPosition = headerPosition;
    }

    public void invalidateHeader() {
        // Makes the next onDrawOver treat the header as changed and swap in a newly bound view.
        previousHeaderPosition = -1;
    }
}
