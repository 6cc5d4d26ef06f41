/*
 * Draws a dimmed overlay with a see-through circle or rounded rectangle over a target area, an
 * arrow image beside it, and a card holding a title, content text and a next button.
 * ShowcaseBuilder gathers the settings, and build() creates the view and copies them onto it.
 * show() then replaces every child of the parent layout with this view, and dismiss() removes it
 * again. The card is placed once in the constructor and again after the first layout pass, when
 * the card's measured size and the drawing bounds are known. onDraw fills the background, draws
 * the arrow and then clears the highlight shape, all on a hardware layer.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import overlay.OverlayItem;

public class ShowcaseView extends FrameLayout {

    /**
     * Fields left unset keep their default of 0 or null, and build() copies them across all the
     * same.
     */
    public static class ShowcaseBuilder {
        private TipDirection tipDirection;
        private int diameter, horizontalOffset, arrowWidth, messageOffset;

        private String contentText, title, buttonName;

        private ViewGroup parentLayout;
        private RectF targetRect;
        private int backgroundColor;
        private int arrowRotation;
        private OverlayItem.ShapeType shape;
        private VerticalPosition position;
        private Context context;

        public ShowcaseBuilder(Context context) {
            this.context = context;
        }

        public ShowcaseBuilder setParentLayout(ViewGroup parentLayout) {
            this.parentLayout = parentLayout;
            return this;
        }


        /**
         * targetRect must be set before this call, because the constructor places the card at once
         * and reads its centre. The arrow rotation is passed to the constructor instead of being
         * set afterwards, because the arrow image is loaded and rotated during construction.
         */
        public ShowcaseView build() {
            ShowcaseView showcaseView = new ShowcaseView(context, targetRect, arrowRotation);
            showcaseView.setTitle(title);
            showcaseView.tipDirection = tipDirection;
            // Half the diameter as a float, so a diameter of 45 gives 22.5; it also serves as the
            // corner radius of the rounded rectangle.
            showcaseView.radius = 1.0f * diameter / 2;
            showcaseView.arrowWidth = arrowWidth;
            showcaseView.messageOffset = messageOffset;
            showcaseView.setContentText(contentText);
            showcaseView.position = position;
            showcaseView.horizontalOffset = horizontalOffset;
            showcaseView.parentLayout = parentLayout;
            // An unset builder colour is 0, which is fully transparent and replaces the view's
            // black default.
            showcaseView.setBackGroundColor(backgroundColor);
            showcaseView.shape = shape;
            showcaseView.setButtonName(buttonName);

            return showcaseView;
        }

        public ShowcaseBuilder setTipDirection(TipDirection tipDirection) {
            this.tipDirection = tipDirection;
            return this;
        }

        public ShowcaseBuilder setMessageOffset(int messageOffset) {
            this.messageOffset = messageOffset;
            return this;
        }

        public ShowcaseBuilder setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public ShowcaseBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ShowcaseBuilder setButtonName(String buttonName) {
            this.buttonName = buttonName;
            return this;
        }

        public ShowcaseBuilder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public ShowcaseBuilder setPosition(VerticalPosition position) {
            this.position = position;
            return this;
        }

        public ShowcaseBuilder setHorizontalOffset(int horizontalOffset) {
            this.horizontalOffset = horizontalOffset;
            return this;
        }

        public ShowcaseBuilder setDiameter(int diameter) {
            this.diameter = diameter;
            return this;
        }

        public ShowcaseBuilder setArrowRotation(int arrowRotation) {
            this.arrowRotation = arrowRotation;
            return this;
        }

        public ShowcaseBuilder setShape(OverlayItem.ShapeType shape) {
            this.shape = shape;
            return this;
        }

        public ShowcaseBuilder setTargetRect(RectF targetRect) {
            this.targetRect = targetRect;
            return this;
        }

        public ShowcaseBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public enum VerticalPosition {
        top, bottom
    }

    public enum TipDirection {
        left,
        top,
        bottom,
        right
    }

    /**
     * Invoked when the card's next button is pressed.
     */
    public interface ShowcaseCallback {
        void onNext();
    }

    /**
     * Inner class, so the click handler reads the outer view's callback at click time, and a
     * callback set after build() still takes effect.
     */
    public class ShowcaseContentView extends FrameLayout {
        private TextView titleView, subtitleView, buttonView;


        ShowcaseContentView(Context context) {
            super(context);
            View view = View.inflate(context, R.layout.layout_showcase_content, null);
            titleView = view.findViewById(R.id.tv_showcase_title);
            subtitleView = view.findViewById(R.id.tv_showcase_subtitle);
            CardView btnNext = view.findViewById(R.id.btn_next);
            buttonView = view.findViewById(R.id.btn_name);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNext();
                    }
                }
            });
            setWillNotDraw(false);
            addView(view);
        }

        public void setButtonName(String buttonName) {
            buttonView.setText(buttonName);
        }

        public void setContentText(String contentText) {
            ViewTextUtils.setHtmlTextWithLinks(getContext(), subtitleView, contentText, null);
        }

        public void setTitle(String title) {
            // A null title hides the title view in the card instead of showing empty text.
            if (title == null) {
                titleView.setVisibility(View.GONE);
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

    }

    private final Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private RectF targetRect;
    private Bitmap arrowBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private final Paint circlePaint = new Paint();
    private final Paint roundRectPaint = new Paint();
    private int backgroundColor = Color.BLACK;
    /**
     * True between show() and dismiss().
     */
    private boolean showing;
    private float radius;
    private int horizontalOffset, arrowWidth, messageOffset;
    private VerticalPosition position;
    private TipDirection tipDirection;
    private ShowcaseCallback callback;
    private ShowcaseContentView contentView;
    private ViewGroup parentLayout;
    /**
     * Area inside the padding; it stays empty until the first layout pass fills it, so nothing is
     * dimmed before then.
     */
    private final Rect bounds = new Rect();
    private OverlayItem.ShapeType shape;
    private int arrowRotation;


    /**
     * Runs inside the constructor, before build() copies position, tip direction, radius and
     * message offset, so the first placement uses their defaults of null and 0. The one-shot
     * layout listener places the card again with the real values.
     */
    private void initViews() {
        setWillNotDraw(false);
        // The hardware layer gives the view its own buffer, so the CLEAR paints in onDraw wipe
        // pixels of this layer only.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Loaded after the constructor has stored arrowRotation, since loadBitmap rotates by that
        // field.
        arrowBitmap = loadBitmap(getContext(), R.drawable.triangle);

        contentView = new ShowcaseContentView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_size_14dp);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_size_14dp);
        addView(contentView, layoutParams);
        setMessageLocation(computeMessageLocation());
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the placement runs after the first layout only and not on
                // every later one.
                ShowcaseView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Reposition once the content view has been measured
                ShowcaseView.this.setMessageLocation(computeMessageLocation());
                bounds.set(ShowcaseView.this.getPaddingLeft(),
                        ShowcaseView.this.getPaddingTop(),
                        ShowcaseView.this.getWidth() - ShowcaseView.this.getPaddingRight(),
                        ShowcaseView.this.getHeight() - ShowcaseView.this.getPaddingBottom());
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Called from show(). The clearing shapes are drawn after the background fill, so they cut
     * through it.
     */
    private void initPaints() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        // CLEAR paints cut the highlighted area out of the dimmed background
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        circlePaint.setAntiAlias(true);

        roundRectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        roundRectPaint.setAntiAlias(true);
    }

    /**
     * Above the target, the arrow's top is its own height plus 6dp plus the radius above the
     * centre, so its bottom stops 6dp short of the circle. Below the target, it starts radius plus
     * 6dp under the centre, or a fixed 38dp under it when the tip points left. Any position other
     * than top, null included, counts as below.
     */
    private Point computeArrowLocation() {
        float y;

        if (VerticalPosition.top == position) {
            y = targetRect.centerY() - (radius + arrowBitmap.getHeight() + getResources().getDimensionPixelSize(R.dimen.dimen_size_6dp));
        } else {
            if (TipDirection.left == tipDirection) {
                y = targetRect.centerY() + getResources().getDimensionPixelSize(R.dimen.dimen_size_38dp);
            } else {
                y = targetRect.centerY() + (radius + getResources().getDimensionPixelSize(R.dimen.dimen_size_6dp));
            }
        }

        // With a left tip the arrow sits 38dp from the left edge. Otherwise it is centred on the
        // target using arrowWidth, not the bitmap width, so a centre x of 200 and a width of 40
        // give x 180.
        int x = (TipDirection.left == tipDirection) ? getResources().getDimensionPixelSize(R.dimen.dimen_size_38dp) : (int) ((targetRect.centerX() - 1.0f * arrowWidth / 2));
        return new Point(x, (int) y);
    }

    /**
     * Above the target, the card's bottom ends messageOffset plus radius above the centre: centre
     * y 800, radius 50, offset 20 and height 300 give y 430, so the bottom lands at 730. Below the
     * target, the card starts offset plus radius under the centre, or offset plus 32dp when the
     * tip points left.
     */
    private Point computeMessageLocation() {
        float y;
        if (VerticalPosition.top == position) {
            y = targetRect.centerY() - (messageOffset + contentView.getHeight() + radius);
        } else {
            if (TipDirection.left == tipDirection) {
                y = targetRect.centerY() + (messageOffset + getResources().getDimensionPixelSize(R.dimen.dimen_size_32dp));
            } else {
                y = targetRect.centerY() + (messageOffset + radius);
            }
        }
        // Right-aligns the card against the real screen width: a 1080px screen, a 1000px card and
        // a 36px margin give x 44. Before measurement the card's width is 0, which puts it near
        // the right edge until the layout listener runs.
        return new Point((int) (AppUtils.getRealScreenSize(getContext()).x - (contentView.getWidth() + getResources().getDimension(R.dimen.dimen_size_12dp))), (int) y);
    }

    private void setMessageLocation(Point point) {
        contentView.setX(point.x);
        contentView.setY(point.y);
        // postInvalidate requests a redraw so that the arrow and the cut-out are drawn again with
        // the new layout.
        postInvalidate();
    }

    private ShowcaseView(final Context context, RectF targetRect, int arrowRotation) {
        super(context);
        this.targetRect = targetRect;
        this.arrowRotation = arrowRotation;
        initViews();
    }

    /**
     * createBitmap returns a new bitmap sized to the rotated bounds, so a 90-degree turn swaps
     * width and height.
     */
    private Bitmap rotateBitmap(Bitmap original, float degrees) {
        int x = 0, y = 0;

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(original, x, y, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * If parentLayout was never set, nothing is removed. The children that show() removed are not
     * restored.
     */
    public void dismiss() {
        if (parentLayout != null) {
            parentLayout.removeView(this);
        }
        showing = false;
    }

    /**
     * Returns null when the drawable can't be found, and onDraw then skips the arrow. Otherwise
     * the drawable is drawn at its intrinsic size and the result is rotated by arrowRotation.
     */
    public Bitmap loadBitmap(Context context, int drawableId) {

        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return rotateBitmap(bitmap, arrowRotation);
    }

    /**
     * Children, including the card, are drawn after this method returns, so the card sits above
     * the dim layer.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Without a target nothing of the overlay is drawn; only the children appear.
        if (targetRect != null) {
            backgroundPaint.setColor(backgroundColor);
            // The fill comes first so that the arrow and the clearing shape land on top of it.
            canvas.drawRect(bounds, backgroundPaint);
            if (arrowBitmap != null) {
                canvas.drawBitmap(arrowBitmap, computeArrowLocation().x, computeArrowLocation().y, null);

            }
            // A circle stays centred on the target. Any other or null shape draws a rounded
            // rectangle shifted right by horizontalOffset, with radius as its corner radius.
            if (OverlayItem.ShapeType.CIRCLE == shape) {
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, circlePaint);
            } else {
                canvas.drawRoundRect(
                        new RectF(targetRect.left + horizontalOffset, targetRect.top,
                                targetRect.right + horizontalOffset, targetRect.bottom),
                        radius,
                        radius,
                        roundRectPaint
                );
            }
        }
        super.onDraw(canvas);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setBackGroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setButtonName(String buttonName) {
        this.contentView.setButtonName(buttonName);
    }

    public void setCallback(ShowcaseCallback callback) {
        this.callback = callback;
    }


    public void setContentText(String contentText) {
        this.contentView.setContentText(contentText);
    }

    public void setTitle(String title) {
        this.contentView.setTitle(title);
    }

    /**
     * parentLayout must have been set through the builder. Every other child of it is removed
     * before this view is added, so the overlay fills the whole parent.
     */
    public void show() {
        initPaints();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(false);
        parentLayout.removeAllViews();
        parentLayout.addView(this);
        showing = true;
    }
}
