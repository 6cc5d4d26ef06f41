/*
 * Base Glide resource around a non-null Drawable. get hands out fresh copies where the drawable
 * supports them, and initialize prepares bitmap content ahead of the first draw.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource implements Resource, Initializable
{
	protected final Drawable drawable;

	@Override
	public final Drawable get()
	{
		final Drawable.ConstantState state = drawable.getConstantState();

		// Without a constant state no copy can be made, so every caller shares this one instance.
		if (state == null)
			return drawable;

		// Each call returns a new Drawable built from the shared constant state.
		return state.newDrawable();
	}

	public DrawableResource(final Drawable drawable)
	{
		super();
		// A null drawable throws here at construction rather than on first use.
		this.drawable = Preconditions.checkNotNull(drawable);
	}

	@Override
	public void initialize()
	{
		// Drawables of any other type get no preparation.
		if (drawable instanceof BitmapDrawable)
		{
			((BitmapDrawable) drawable).getBitmap().prepareToDraw();
		}
		else if (drawable instanceof GifDrawable)
		{
			((GifDrawable) drawable).getFirstFrame().prepareToDraw();
		}
	}
}
