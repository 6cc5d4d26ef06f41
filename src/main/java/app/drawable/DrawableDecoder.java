/*
 * Glide decoder that claims every source and turns a Drawable into a Glide Resource by wrapping it
 * as is, with no resizing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder
{
	@Override
	public boolean handles(final Object source, final Options options)
	{
		// The source is cast without a check, so a source that is not a Drawable throws
		// ClassCastException here.
		return canHandleDrawable((Drawable) source, options);
	}

	@Override
	public Resource decode(final Object source, final int width, final int height, final Options options)
	{
		// Width, height and options are ignored, and a null source gives a null resource from
		// wrap.
		return decodeDrawable((Drawable) source, width, height, options);
	}

	public boolean canHandleDrawable(final Drawable drawable, final Options options)
	{
		return true;
	}

	public Resource decodeDrawable(final Drawable drawable, final int width, final int height,
	                                          final Options options)
	{
		return DrawableResourceImpl.wrap(drawable);
	}
}
