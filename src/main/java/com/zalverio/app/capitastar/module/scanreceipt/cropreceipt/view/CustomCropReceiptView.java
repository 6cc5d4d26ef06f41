/*
 * Draws a draggable four-corner crop quad over a receipt and converts its corners between view and
 * bitmap coordinates. The host first sets the detected corners (in bitmap pixels) and the bitmap,
 * then calls setCropBounds, which builds the corner markers scaled into the view. onDraw, once
 * measured, and onTouchEvent both read that marker list, so they depend on that order. onDraw dims
 * the view, cuts the quad out and outlines it, turning the outline red when the quad is not
 * convex. onTouchEvent moves the nearest marker inside the bounds without letting markers overlap,
 * and when the context is a CropReceiptActivity the view places and hides that activity's tooltip.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model.CornerMarker;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;

import java.util.ArrayList;

import app.logging.AppLogger;

public class CustomCropReceiptView extends View {
	private final int pointCount = 2;
	private Paint cornerPaint;
	private Path clipPath;
	private Canvas overlayCanvas;
	private int viewWidth;
	private int viewHeight;
	private Bitmap overlayBitmap;
	private Paint bitmapPaint;

	private boolean isDragging;
	/**
	 * Gap between the grabbed corner and the raw screen touch at touch-down, so a drag moves the
	 * corner by the finger's travel instead of snapping it under the finger.
	 */
	private float touchOffsetX;
	private float touchOffsetY;

	/**
	 * Raw list of CornerMarker that stays null until setCropBounds runs; each marker's id equals
	 * its index, and the touch and overlap code look markers up by id.
	 */
	private ArrayList cornerPoints;

	private Paint strokePaint;
	private Paint clearPaint;

	/**
	 * Index of the marker being dragged, or -1 when none.
	 */
	private int selectedIndex;
	private TouchCallback touchCallback;
	private Paint shadePaint;
	private Rect cropBounds;
	/**
	 * Inset from cropBounds, used for the default corners and for clamping drags; setCropBounds
	 * resets it to 0.
	 */
	private float margin;
	private BitmapFactory.Options decodeOptions;

	/**
	 * Detected corners in receipt-bitmap pixels, used by resetCropPoints when there are four of
	 * them and no angle exceeds 110 degrees.
	 */
	private ArrayList<PointF> pointList;
	private Bitmap receiptBitmap;


	public CustomCropReceiptView(Context context) {
		super(context);
		pointList = new ArrayList<>();
		selectedIndex = -1;
		initPaints();

	}

	/**
	 * onTouchDown fires only when a press lands on a corner, while onTouchUp fires on every
	 * release.
	 */
	interface TouchCallback {
		void onTouchDown();

		void onTouchUp();
	}


	/**
	 * Tests whether the marker with this id, centred at (centerX, centerY), would overlap any
	 * other marker, using rectangles the size of each marker bitmap. Rect.intersect also shrinks
	 * currentMarkRect to the overlap, which does not matter because the method returns at the
	 * first hit.
	 */
	private boolean isOverlappingOtherCorner(int markerId, float centerX, float centerY) {
		CornerMarker currentMark = (CornerMarker) cornerPoints.get(markerId);
		Rect currentMarkRect = new Rect((int) centerX - (currentMark.getBitmapWidth() / 2),
				(int) centerY - (currentMark.getBitmapHeight() / 2), (int) (centerX + (currentMark.getBitmapWidth() / 2)),
				(int) (centerY + (currentMark.getBitmapHeight() / 2)));
		for (CornerMarker otherMark : (ArrayList<CornerMarker>) cornerPoints) {
			if (otherMark.getId() != markerId) {
				Rect otherRect = new Rect((int) otherMark.getPointX() - (otherMark.getBitmapWidth() / 2),
						(int) otherMark.getPointY() - (otherMark.getBitmapHeight() / 2),
						(int) (otherMark.getPointX() + (otherMark.getBitmapWidth() / 2)),
						(int) (otherMark.getPointY() + (otherMark.getBitmapHeight() / 2)));
				if (currentMarkRect.intersect(otherRect)) {
					AppLogger.error("checking Intersect on " + otherMark.getId());
					return true;
				}
			}
		}
		return false;
	}

	private void initPaints() {

		shadePaint = new Paint();
		shadePaint.setColor(Color.parseColor("#000000"));
		shadePaint.setAlpha(80);

		clearPaint = new Paint();
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setColor(0x00000000);
		clearPaint.setAntiAlias(true);
		clearPaint.setDither(true);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(getContext().getResources().getColor(R.color.ms_denim));
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dimen_size_2dp));

		this.decodeOptions = new BitmapFactory.Options();
		this.decodeOptions.inMutable = true;
		setFocusable(true);

		cornerPaint = new Paint();
		bitmapPaint = new Paint();
		clipPath = new Path();
	}

	/**
	 * Walks each triple of consecutive corners, wrapping with % len, and takes the z cross product
	 * at the middle corner; the quad counts as convex only if every sign matches the sign at i ==
	 * 0, and a zero product counts with the negatives. Example: for (0,0),(10,0),(10,10),(0,10)
	 * every product is 100, so it returns true. An empty list returns false.
	 */
	private boolean isConvex() {
		boolean result = true;
		int len = !cornerPoints.isEmpty() ? cornerPoints.size() : 0;
		boolean zCurrent = false;
		boolean zPrevious = false;
		if (len > 0) {
			for ( int i = 0; i < len && result; i++ ) {
				double dx1 = ((CornerMarker) cornerPoints.get((i + 2) % len)).getPointX() - ((CornerMarker) cornerPoints.get((i + 1) % len)).getPointX();
				double dy1 = ((CornerMarker) cornerPoints.get((i + 2) % len)).getPointY() - ((CornerMarker) cornerPoints.get((i + 1) % len)).getPointY();
				double dx2 = ((CornerMarker) cornerPoints.get((i) % len)).getPointX() - ((CornerMarker) cornerPoints.get((i + 1) % len)).getPointX();
				double dy2 = ((CornerMarker) cornerPoints.get((i) % len)).getPointY() - ((CornerMarker) cornerPoints.get((i + 1) % len)).getPointY();
				double zCrossProduct = (dx1 * dy2) - (dy1 * dx2);
				if (i == 0) {
					zCurrent = zCrossProduct > 0;
				} else {
					zPrevious = zCrossProduct > 0;
					if (zCurrent != zPrevious) {
						result = false;
					}
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * For each corner i+1, gets the interior angle from its adjacent sides a and b and the
	 * diagonal c by the law of cosines, (a^2 + b^2 - c^2) / 2ab, converted to degrees. Any angle
	 * above 110 rejects the whole list, and an empty list is rejected too. Example: a rectangle
	 * gives 90 at every corner and passes.
	 */
	private boolean hasValidAngles(ArrayList<PointF> list) {
		boolean result = true;
		int size = !list.isEmpty() ? list.size() : 0;
		if (size > 0) {
			for ( int i = 0; i < size; i++ ) {
				// 0-1 1-2 0-2
				double b = Math.sqrt(Math.pow(list.get((i + 1) % size).x - list.get(i).x, 2) + Math.pow(list.get((i + 1) % size).y - list.get(i).y, 2));
				double a = Math.sqrt(Math.pow(list.get((i + 1) % size).x - list.get((i + 2) % size).x, 2) + Math.pow(list.get((i + 1) % size).y - list.get((i + 2) % size).y, 2));
				double c = Math.sqrt(Math.pow(list.get((i + 2) % size).x - list.get(i).x, 2) + Math.pow(list.get((i + 2) % size).y - list.get(i).y, 2));

				double acosA = (Math.pow(a, 2) + Math.pow(b, 2) - Math.pow(c, 2)) / (2 * a * b);

				double angle = Math.acos(acosA) * (180 / Math.PI);

				AppLogger.debug("Check : " + i + "/" + ((i + 1) % size) + "/" + ((i + 2) % size) + "  : " + angle);
				if (angle > 110) {
					return false;
				}

			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Positions the tooltip for corner 0 through the activity; needs the markers to exist. Example
	 * with limits 40 and 120 on a 1080-wide view: x 500 passes (500, y, true), x 10 passes (0, y,
	 * false), and x 1000 passes (920, y, false).
	 */
	private void scrollToFirstCorner() {
		//check exist context
		if (getContext() instanceof CropReceiptActivity && cornerPoints.get(0) != null) {

			int leftRange = getResources().getDimensionPixelSize(R.dimen.crop_receipt_tooltip_limit_to_left);
			int rightRange = getResources().getDimensionPixelSize(R.dimen.crop_receipt_tooltip_limit_to_right);
			float currentPoint = ((CornerMarker) cornerPoints.get(0)).getPointX();

			// the first corner lies between the left limit and the view width minus the right limit
			if (currentPoint >= leftRange && currentPoint <= viewWidth - rightRange) {
				((CropReceiptActivity) getContext())
						.showTooltipAt((int) ((CornerMarker) cornerPoints.get(0)).getPointX(), (int) ((CornerMarker) cornerPoints
								.get(0)).getPointY(), true);
			} else if (currentPoint < leftRange) {
				//if current point is left of the left limit, we keep scrollX = 0
				((CropReceiptActivity) getContext())
						.showTooltipAt(0, (int) ((CornerMarker) cornerPoints.get(0)).getPointY(), false);
			} else {
				//if current point is over the right limit, we set scrollX to viewWidth minus both limits
				if (currentPoint > rightRange) {
					int currentScroll = viewWidth - (leftRange + rightRange);
					((CropReceiptActivity) getContext())
							.showTooltipAt(currentScroll, (int) ((CornerMarker) cornerPoints.get(0)).getPointY(), false);
				}
			}
		}
	}


	/**
	 * Takes the view-coordinate area onto which the receipt bitmap is mapped and rebuilds the
	 * markers from it. Call setPointList and setReceipt first so the detected corners can be
	 * scaled in, and call this before the view is drawn or touched.
	 */
	public void setCropBounds(Rect rect) {
		cropBounds = rect;
		margin = 0;
		resetCropPoints();
	}

	public boolean isValidQuad() {
		return isConvex();
	}

	/**
	 * Corners relative to the top-left of cropBounds, in view pixels truncated to int; empty when
	 * there are no markers.
	 */
	public ArrayList<Point> getCornerPoints() {
		ArrayList<Point> pointList = new ArrayList<>();
		if (cornerPoints != null && !cornerPoints.isEmpty()) {
			for ( int i = 0; i < cornerPoints.size(); i++ ) {
				int pX = (int) ((CornerMarker) cornerPoints.get(i)).getPointX() - cropBounds.left;
				int pY = (int) ((CornerMarker) cornerPoints.get(i)).getPointY() - cropBounds.top;
				pointList.add(new Point(pX, pY));
			}
		}
		return pointList;
	}

	/**
	 * Reverses the scaling in resetCropPoints by subtracting the bounds origin and multiplying by
	 * bitmap size over bounds size. Example: bounds left 40 and width 500 with a 1000-wide bitmap
	 * map view x 140 to (140 - 40) * 2 = 200. Needs cropBounds and the receipt bitmap.
	 */
	public ArrayList<Point> getCornerPointsBaseOnBitmap() {
		int currentWidth = cropBounds.width();
		int currentHeight = cropBounds.height();
		float currentScaleX = 1f * receiptBitmap.getWidth() / currentWidth;
		float currentScaleY = 1f * receiptBitmap.getHeight() / currentHeight;

		ArrayList<Point> pointList = new ArrayList<>();
		if (cornerPoints != null && !cornerPoints.isEmpty()) {
			for ( int i = 0; i < cornerPoints.size(); i++ ) {
				int pX = (int) ((((CornerMarker) cornerPoints.get(i)).getPointX() - cropBounds.left) * currentScaleX);
				int pY = (int) ((((CornerMarker) cornerPoints.get(i)).getPointY() - cropBounds.top) * currentScaleY);
				pointList.add(new Point(pX, pY));
			}
		}
		return pointList;
	}


	/**
	 * The display count is read with 1 passed as its default and is not changed here.
	 */
	public void showCropTooltip() {
		//checking current user login & previous user login
		String currentMemberNo = SharePreferenceUtils.getStringValue(getContext(), "current_member_no_crop_receipt_tooltip");
		String previousMemberNo = SharePreferenceUtils.getStringValue(getContext(), "previous_member_no_crop_receipt_tooltip");

		//if this previous member no != current member no we need to scroll crop tooltip to first corner
		if (!currentMemberNo.equalsIgnoreCase(previousMemberNo)) {
			scrollToFirstCorner();
		} else {
			//show the tooltip only while it has been displayed fewer than 2 times
			int displayedCropTooltipCount = SharePreferenceUtils.getInt2(getContext(), "DISPLAYED_CROP_TOOLTIP_COUNT", 1);
			if (displayedCropTooltipCount < 2) {
				scrollToFirstCorner();
			}
		}
	}

	/**
	 * Fallback markers run top-left, top-right, bottom-right, bottom-left, inset by margin;
	 * detected corners keep the order of pointList.
	 */
	public void resetCropPoints() {
		int currentWidth = this.cropBounds.width();
		int currentHeight = this.cropBounds.height();
		PointF p0 = new PointF();
		PointF p1 = new PointF();
		PointF p2 = new PointF();
		PointF p3 = new PointF();
		if (pointList != null && !pointList.isEmpty() && hasValidAngles(pointList)) {
			if (pointList.size() == 4) {
				// Maps bitmap pixels into the view as x * (bounds width / bitmap width) + bounds
				// left. Example: bounds left 40, width 500 and bitmap width 1000 turn bitmap x 200
				// into 200 * 0.5 + 40 = 140.
				float currentScaleX = 1f * currentWidth / receiptBitmap.getWidth();
				float currentScaleY = 1f * currentHeight / receiptBitmap.getHeight();
				p0.x = pointList.get(0).x * currentScaleX + this.cropBounds.left;
				p0.y = pointList.get(0).y * currentScaleY + this.cropBounds.top;

				p1.x = pointList.get(1).x * currentScaleX + this.cropBounds.left;
				p1.y = pointList.get(1).y * currentScaleY + this.cropBounds.top;

				p2.x = pointList.get(2).x * currentScaleX + this.cropBounds.left;
				p2.y = pointList.get(2).y * currentScaleY + this.cropBounds.top;

				p3.x = pointList.get(3).x * currentScaleX + this.cropBounds.left;
				p3.y = pointList.get(3).y * currentScaleY + this.cropBounds.top;
			} else {
				// Here p0 to p3 keep PointF's default of (0, 0).
				AppLogger.error("There are not enough 4 corner points to initialize cropping area");
			}
		} else {
			p0.x = this.cropBounds.left + this.margin;
			p0.y = this.cropBounds.top + this.margin;
			p1.x = this.cropBounds.right - this.margin;
			p1.y = this.cropBounds.top + this.margin;
			p2.x = this.cropBounds.right - this.margin;
			p2.y = this.cropBounds.bottom - this.margin;
			p3.x = this.cropBounds.left + this.margin;
			p3.y = this.cropBounds.bottom - this.margin;
		}
		// A new list replaces the old one, so earlier drag positions are discarded.
		this.cornerPoints = new ArrayList<CornerMarker>();
		this.cornerPoints.add(0, new CornerMarker(getContext(), R.drawable.ic_corner_point_crop_receipt, p0, 0));
		this.cornerPoints.add(1, new CornerMarker(getContext(), R.drawable.ic_corner_point_crop_receipt, p1, 1));
		this.cornerPoints.add(2, new CornerMarker(getContext(), R.drawable.ic_corner_point_crop_receipt, p2, 2));
		this.cornerPoints.add(3, new CornerMarker(getContext(), R.drawable.ic_corner_point_crop_receipt, p3, 3));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		//run once the view has been laid out
		post(() -> showCropTooltip());
	}

	/**
	 * Draws only after onMeasure has stored nonzero sizes. Each pass recycles the previous overlay
	 * and allocates a fresh view-sized ARGB bitmap.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (viewWidth != 0 && viewHeight != 0) {
			if (overlayBitmap != null) {
				if (!overlayBitmap.isRecycled()) {
					overlayBitmap.recycle();
					overlayBitmap = null;
				}
			}
			overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			if (overlayCanvas == null)
				overlayCanvas = new Canvas(overlayBitmap);
			else
				overlayCanvas.setBitmap(overlayBitmap);
			// Dims the whole overlay with black at alpha 80 of 255.
			overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), this.shadePaint);
			// Red marks a non-convex quad, and the theme colour returns once the quad is convex
			// again.
			if (!isValidQuad()) {
				strokePaint.setColor(Color.parseColor("#FF481C"));
			} else {
				strokePaint.setColor(getContext().getResources().getColor(R.color.ms_denim));
			}
			clipPath.reset();
			clipPath.moveTo(((CornerMarker) cornerPoints.get(0)).getPointX(),
					((CornerMarker) cornerPoints.get(0)).getPointY());
			clipPath.lineTo(((CornerMarker) cornerPoints.get(1)).getPointX(),
					((CornerMarker) cornerPoints.get(1)).getPointY());
			clipPath.lineTo(((CornerMarker) cornerPoints.get(2)).getPointX(),
					((CornerMarker) cornerPoints.get(2)).getPointY());
			clipPath.lineTo(((CornerMarker) cornerPoints.get(3)).getPointX(),
					((CornerMarker) cornerPoints.get(3)).getPointY());
			clipPath.close();
			// CLEAR punches the quad out of the shade so what lies beneath this view shows
			// undimmed. The outline is stroked after clearing so it is not erased, and the markers
			// are drawn last so they sit on top.
			overlayCanvas.drawPath(clipPath, clearPaint);
			overlayCanvas.drawPath(clipPath, strokePaint);

			for ( CornerMarker cornerPoint : (ArrayList<CornerMarker>) cornerPoints ) {
				overlayCanvas.drawBitmap(cornerPoint.getBitmap(),
						cornerPoint.getPointX() - (cornerPoint.getBitmapWidth() / 2),
						cornerPoint.getPointY() - (cornerPoint.getBitmapHeight() / 2), cornerPaint);
			}
			canvas.drawBitmap(overlayBitmap, 0, 0, bitmapPaint);
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Stores the raw spec sizes rather than the resolved measured size; onDraw and
		// scrollToFirstCorner read them.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Returns true for every event so the view keeps getting the move and up events of a gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch ( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				// Grabs the nearest marker whose centre lies within half its bitmap width plus
				// 35dp of the touch, and minDistance lets the closest one win. A miss leaves
				// isDragging false, which blocks moves even though selectedIndex keeps its old
				// value.
				isDragging = false;
				double minDistance = Double.MAX_VALUE;
				for ( CornerMarker currPoint : (ArrayList<CornerMarker>) cornerPoints ) {
					float pX = currPoint.getPointX();
					float pY = currPoint.getPointY();
					double distance = Math.sqrt(((pX - event.getX()) * (pX - event.getX())) + ((pY - event.getY()) * (pY - event.getY())));
					if (distance < (currPoint.getBitmapWidth() / 2 + AmountParser.dpToPx(35.0F, getContext())) && minDistance > distance) {
						isDragging = true;
						selectedIndex = currPoint.getId();
						// Offsets and moves both use raw screen coordinates, so the view's screen
						// position cancels out. Example: corner x 100 and raw down x 110 give an
						// offset of -10, and a move to raw x 150 puts the corner at 140.
						touchOffsetX = ((CornerMarker) cornerPoints.get(selectedIndex)).getPointX() - event.getRawX();
						touchOffsetY = ((CornerMarker) cornerPoints.get(selectedIndex)).getPointY() - event.getRawY();
						minDistance = distance;
					}
				}

				if (isDragging) {
					if (touchCallback != null)
						touchCallback.onTouchDown();
				}
				// minDistance changes only on a hit, so the tooltip is hidden only when a corner
				// was grabbed.
				if (minDistance != Double.MAX_VALUE && getContext() instanceof CropReceiptActivity) {
					((CropReceiptActivity) getContext()).hideTooltip();
				}
				AppLogger.error("checking down on " + selectedIndex);
				break;

			case MotionEvent.ACTION_UP:
				// isDragging stays as it is until the next touch-down, but MOVE also needs
				// selectedIndex, which is now -1.
				selectedIndex = -1;
				if (touchCallback != null)
					touchCallback.onTouchUp();
				//check exist context
				if (getContext() instanceof CropReceiptActivity) {
					((CropReceiptActivity) getContext()).hideTooltip();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (isDragging && selectedIndex != -1) {
					//check exist context

					if (getContext() instanceof CropReceiptActivity) {
						((CropReceiptActivity) getContext()).hideTooltip();
					}
					float currentX = event.getRawX() + touchOffsetX;
					float currentY = event.getRawY() + touchOffsetY;
					boolean changed = false;

					// A move that would make the dragged marker overlap another is dropped
					// entirely, leaving the marker where it was.
					boolean overlapping = isOverlappingOtherCorner(selectedIndex, currentX, currentY);
					AppLogger.debug("checking " + cropBounds.left + " < " + currentX + " < " + cropBounds.right);
					if (!overlapping) {
						// Each axis is clamped to cropBounds inset by margin and written only when
						// changed is set. Example: bounds right 540 and margin 0 turn a target x
						// of 600 into 540. invalidate runs if either axis changed.
						if (currentX > this.cropBounds.right - margin) {
							currentX = this.cropBounds.right - margin;
							changed = true;
						} else if (currentX < this.cropBounds.left + margin) {
							currentX = this.cropBounds.left + margin;
							changed = true;
						} else if (this.cropBounds.left + margin < currentX && currentX < this.cropBounds.right - margin) {
							changed = true;
						}
						if (changed) {
							((CornerMarker) cornerPoints.get(selectedIndex)).setPointX(currentX);
						}
						boolean changedX = changed;
						changed = false;
						if (currentY > this.cropBounds.bottom - margin) {
							currentY = this.cropBounds.bottom - margin;
							changed = true;
						} else if (currentY < this.cropBounds.top + margin) {
							currentY = this.cropBounds.top + margin;
							changed = true;
						} else if (this.cropBounds.top + margin < currentY && currentY < this.cropBounds.bottom
								- margin) {
							changed = true;
						}
						if (changed) {
							((CornerMarker) cornerPoints.get(selectedIndex)).setPointY(currentY);
						}
						changed = changed || changedX;
					}

					if (changed) {
						invalidate();
					}
				}
				break;

		}
		return true;
	}

	public void setPointList(ArrayList<PointF> list) {
		pointList = list;
	}

	public void setReceipt(Bitmap receiptBitmap) {
		this.receiptBitmap = receiptBitmap;
	}

	public void setTouchCallback(TouchCallback touchCallback) {
		this.touchCallback = touchCallback;
	}
}
