/*
 * Moves a sprite along x, y and rotation under constant acceleration, switching an axis to a fixed
 * speed once it reaches an optional limit, fades it through an optional interpolator and lets the
 * user drag and throw it. After the setters, updateBounds computes each axis's limit time and the
 * run length; update(currentTime) then works out position, velocity, rotation, alpha and progress,
 * and draw passes them to the subclass's drawContent inside the bounds clip. Touch handlers take
 * over the position during a drag, and release restarts the motion from the drop point with the
 * finger's velocity.
 */
package app.sprite;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.Interpolator;

public abstract class FlingSprite {

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] tempValues = new float[2];

    /**
     * Time origin of the motion; -1 means the next update's time becomes the origin.
     */
    private long startTime;

    private float startX;
    private float startY;

    private float velocityX;
    private float velocityY;

    private float accelerationX;
    private float accelerationY;

    /**
     * Speed limits; null means the axis keeps accelerating with no switch to constant speed.
     */
    private Float limitX;
    private Float limitY;

    /**
     * Elapsed times at which each axis reaches its limit speed, filled by updateBounds; null means
     * never.
     */
    private Long endTimeX;
    private Long endTimeY;

    private float startRotation;
    private float rotationVelocity;
    private float rotationAcceleration;
    private Float rotationLimit;
    private Long endTimeRotation;
    private Rect bounds;

    private long duration;
    private float totalDuration;

    private Interpolator interpolator;

    private float currentX;
    private float currentY;
    protected float currentVelocityX;
    protected float currentVelocityY;
    private float currentRotation;
    protected float currentVelocityRotation;
    private int alpha;
    private float progress;

    /**
     * finished is only set inside update's running branch or by reset, so once true it stays true
     * until reset.
     */
    private boolean started;
    private boolean finished;

    private boolean touching;
    private VelocityTracker velocityTracker;
    private float touchDownX;
    private float touchDownY;
    /**
     * Distance from the finger to the sprite's top-left corner, kept for the whole drag so the
     * grabbed point stays under the finger.
     */
    private float offsetX;
    private float offsetY;
    private float trackedVelocityX;
    private float trackedVelocityY;

    /**
     * Returns the elapsed time until the position reaches the edge it is heading for, truncated to
     * a long, or Long.MAX_VALUE if it never gets there; the direction comes from the sign of the
     * acceleration, or of the velocity when acceleration is zero.
     */
    protected static long computeTimeToEdge(float start, float velocity, float acceleration,  Long endTime, Float limit, int min, int max) {
        if (acceleration != 0) {
            int target = acceleration > 0 ? max : min;
            if(endTime != null && endTime>=0){
                // Solves start + v*e + 0.5*a*e*e + (t - e)*limit = target for t. Example: start 0,
                // v 0, a 0.01, limit 1 gives e = 100 with 50 covered by then, so for target 1050 t
                // = (1050 - 50 + 100) / 1 = 1100.
                double timeToEdge = (target - start - velocity * endTime - 0.5*acceleration *endTime*endTime +limit*endTime) / (limit);
                return timeToEdge > 0 ? (long)timeToEdge : Long.MAX_VALUE;
            }
            else{
                // Quadratic formula for 0.5*a*t*t + v*t + start = target; solution1 is tried
                // before solution2, and a negative discriminant makes both NaN so the comparisons
                // fail and Long.MAX_VALUE is returned.
                double rootResult = Math.sqrt(target * 2 * acceleration - 2 * start * acceleration + velocity * velocity);
                double solution1 = (-rootResult - velocity) / acceleration;
                if (solution1 > 0) {
                    return (long) solution1;
                }
                double solution2 = (rootResult - velocity) / acceleration;
                if (solution2 > 0) {
                    return (long) solution2;
                }

            }
        } else {
            int target = min;
            // With zero acceleration computeEndTime gives only 0 or null, so a non-null end time
            // means the axis moves at the limit speed from the start.
            if (endTime != null) {
                velocity = limit;
            }
            if (velocity > 0) {
                target = max;
            }
            if (velocity != 0) {
                double timeToEdge = (target - start) / velocity;
                return timeToEdge > 0 ? (long) timeToEdge : Long.MAX_VALUE;
            }
        }
        return Long.MAX_VALUE;
    }

    //each position is a 2 element array, first is position, second is velocity (amount of change)
    private void computeValues(float[] values, long time, float start, float velocity, float acceleration, Long endTime, Float limit ){
        // Example with start 0, v 0, a 0.01, limit 1, endTime 100, at time 200: velocity is 1 and
        // position is 50 + (200 - 100) * 1 = 150.
        values[1]= velocity + acceleration*time; //velocity
        if (endTime != null && time >=endTime) {
            values[1] = limit;
            values[0] = start+
                    velocity * endTime
                    + 0.5f *acceleration * endTime * endTime
                    + (time - endTime) * limit;
        }
        else {
            values[0] = start + velocity * time + 0.5f*acceleration *time*time;
        }
    }

    protected static Long computeEndTime(Float limit, float velocity,float acceleration){

        if(limit != null && acceleration != 0){
            // Time for velocity + acceleration*t to reach the limit, truncated, with a negative
            // result clamped to 0. Example: limit 2, v 0, a 0.5 gives 4.
            long result = (long)((limit-velocity)/acceleration);
            return result>0 ? result: 0;
        }

        else if(limit != null && limit < velocity)
            return 0L;
            // Null covers no limit, and zero acceleration with a limit at or above the velocity.
            return null;
    }

    private boolean containsPoint(float x, float y) {
        return currentX <= x && x <= currentX + getContentWidth()
            && currentY <= y && y <= currentY + getContentHeight();
    }

    private void drawSprite(Canvas canvas, float x, float y, float rotation, float progress) {
        // save/restore keeps the clip off later drawing, and resetting the shared matrix stops one
        // frame's transforms from stacking onto the next.
        canvas.save();
        canvas.clipRect(bounds);
        matrix.reset();
        paint.setAlpha(alpha);
        drawContent(canvas, matrix, paint, x, y, rotation, progress);
        canvas.restore();
    }

    public void setRotationAcceleration(float rotationAcceleration) {
        this.rotationAcceleration = rotationAcceleration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRotationLimit(Float rotationLimit) {
        this.rotationLimit = rotationLimit;
    }

    public void setLimitX(Float limitX) {
        this.limitX = limitX;
    }

    public void setLimitY(Float limitY) {
        this.limitY = limitY;
    }

    public boolean update(long currentTime) {
        // The -1 set by handleTouchUp anchors the motion at the first frame after release.
        if (startTime == -1) {
            startTime = currentTime;
        }

        long time = currentTime - startTime;
        // A start time later than currentTime gives negative time, so nothing is computed or drawn
        // yet.
        started = time >= 0;

        if (started && !finished) {
            computeValues(tempValues,time,startX,velocityX,accelerationX,endTimeX,limitX);
            currentX = tempValues[0];
            currentVelocityX = tempValues[1];
            computeValues(tempValues,time,startY,velocityY,accelerationY,endTimeY,limitY);
            currentY =tempValues[0];
            currentVelocityY =tempValues[1];
            computeValues(tempValues,time, startRotation, rotationVelocity,rotationAcceleration,endTimeRotation,rotationLimit);
            currentRotation = tempValues[0];
            currentVelocityRotation =  tempValues[1];

            if (interpolator != null) {
                // The fade follows the interpolator across the run, fed the fraction of
                // totalDuration elapsed, such as 0.5 halfway.
                alpha = (int) (255 * interpolator.getInterpolation(time / totalDuration));
            } else {
                alpha = 255;
            }

            // A held sprite never finishes, even past totalDuration.
            finished = !touching && time >= totalDuration;

            // Example: 500 into a run of 1000 gives 0.5; capped at 1.
            progress = Math.min(1f, (float) time / totalDuration);
        }

        return !finished;
    }

    protected void applyAlpha(Paint paint) {
        paint.setAlpha(alpha);
    }

    /**
     * Renders the sprite. Make sure to call {@link #update(long)} before
     * performing any drawing
     *
     * @param canvas The canvas onto which to draw the sprite
     */
    public void draw(Canvas canvas) {
        // While held, the sprite follows the finger, and the current velocity fields show the
        // tracked finger speed instead of the computed one.
        if (touching) {
            currentVelocityX = trackedVelocityX;
            currentVelocityY = trackedVelocityY;
            drawSprite(canvas, touchDownX + offsetX, touchDownY + offsetY, currentRotation, progress);
        } else if (started && !finished) {
            drawSprite(canvas, currentX, currentY, currentRotation, progress);
        }
    }

    public boolean handleTouchDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (containsPoint(x, y)) {
            touching = true;
            touchDownX = x;
            touchDownY = y;

            // Example: a sprite at (100, 200) touched at (120, 230) gives offset (-20, -30).
            offsetX = currentX - x;
            offsetY = currentY - y;

            // handleTouchMove and handleTouchUp use this tracker with no null check, so each needs
            // a prior handleTouchDown that returned true.
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);

            return true;
        }
        return false;
    }

    public void handleTouchMove(MotionEvent event) {
        touchDownX = event.getX();
        touchDownY = event.getY();
        velocityTracker.addMovement(event);
        // A unit of 1 gives pixels per millisecond, matching update's velocity units when it is
        // given times in milliseconds.
        velocityTracker.computeCurrentVelocity(1);
        trackedVelocityX = velocityTracker.getXVelocity();
        trackedVelocityY = velocityTracker.getYVelocity();
    }

    public void handleTouchUp(MotionEvent event) {
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(1);
        // The throw restarts from the release point with the release velocity and the current
        // rotation; the start time is taken at the next update, and updateBounds recomputes limit
        // times and run length for the new velocity with the same bounds.
        startTime = -1;
        startX = event.getX() + offsetX;
        startY = event.getY() + offsetY;
        velocityX = velocityTracker.getXVelocity();
        velocityY = velocityTracker.getYVelocity();
        startRotation = currentRotation;
        velocityTracker.recycle();
        velocityTracker = null;
        updateBounds(bounds);
        touching = false;
    }

    public void updateBounds(Rect bounds) {
        this.bounds = bounds;

        endTimeX = computeEndTime(limitX,velocityX,accelerationX);
        endTimeY = computeEndTime(limitY,velocityY,accelerationY);
        endTimeRotation = computeEndTime(rotationLimit,rotationVelocity,rotationAcceleration);

            // A negative duration means no time limit; a duration of 0 makes the first update with
            // time 0 or more finish the run.
            totalDuration = duration >= 0 ? duration : Long.MAX_VALUE;
        // The x range runs from one content width left of bounds to the right edge, so the run
        // ends once the sprite is fully outside on either side; y works the same with height.
        totalDuration = Math.min(computeTimeToEdge(startX, velocityX, accelerationX, endTimeX, limitX, bounds.left - getContentWidth(), bounds.right), totalDuration);
        totalDuration = Math.min(computeTimeToEdge(startY, velocityY, accelerationY, endTimeY, limitY, bounds.top - getContentHeight(), bounds.bottom), totalDuration);
        applyAlpha(paint);
    }

    public void reset() {
        // startTime becomes 0, not -1, so time counts from absolute 0 until setStartTime is
        // called; touch state and bounds are left as they are.
        startTime = 0;
        startY = 0;
        startX = 0;
        velocityY = 0;
        velocityX = 0;
        accelerationY = 0;
        accelerationX = 0;
        limitY = null;
        limitX = null;
        endTimeY = null;
        endTimeX = null;
        startRotation = 0;
        rotationVelocity = 0;
        rotationAcceleration = 0;
        rotationLimit = null;
        endTimeRotation = null;
        duration = 0;
        totalDuration = 0;
        progress = 0;
        interpolator = null;
        currentY = 0;
        currentX = 0;
        currentVelocityY = 0;
        currentVelocityX = 0;
        currentRotation = 0;
        alpha = 255;
        started = false;
        finished = false;
    }

    public void setAccelerationX(float accelerationX) {
        this.accelerationX = accelerationX;
    }

    public void setAccelerationY(float accelerationY) {
        this.accelerationY = accelerationY;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartRotation(float startRotation) {
        this.startRotation = startRotation;
    }

    public void setRotationVelocity(float rotationVelocity) {
        this.rotationVelocity = rotationVelocity;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public abstract int getContentHeight();

    public abstract int getContentWidth();

    /**
     * Receives a freshly reset matrix and a paint already carrying the current alpha, inside the
     * bounds clip; it must place the content at x, y itself.
     */
    protected abstract void drawContent(Canvas canvas, Matrix matrix, Paint paint,
        float x, float y, float rotation, float progress);
}
