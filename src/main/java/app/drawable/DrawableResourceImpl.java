/*
 * Concrete resource that estimates its size at four bytes per intrinsic pixel.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableResourceImpl extends DrawableResource
{
	private DrawableResourceImpl(final Drawable drawable)
	{
		super(drawable);
	}

	/**
	 * Nothing is released on recycle.
	 */
	@Override
	public void recycle()
	{
	}

	@Override
	public int getSize()
	{
		// For example, 100 by 50 gives 20000. An intrinsic size of -1 next to a positive one gives
		// a negative product, which is clamped to 1.
		return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
	}

	@Override
	public Class getResourceClass()
	{
		return drawable.getClass();
	}

	static Resource wrap(final Drawable drawable)
	{
		// A null drawable yields null instead of reaching the constructor's null check.
		if (drawable != null)
			return new DrawableResourceImpl(drawable);
		return null;
	}
}
