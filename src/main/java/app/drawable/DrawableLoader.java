/*
 * Loads a drawable by id, trying AppCompatResources first and falling back to ResourcesCompat.
 * Both public overloads go through loadDrawableInternal. The first uses one context for both roles
 * and takes a caller theme. The second keeps the calling context apart from the context that owns
 * the resources, and passes no theme.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader
{
	private DrawableLoader()
	{

	}

	public static Drawable loadDrawable(final Context context, final int drawableId,
	                                    final Resources.Theme theme)
	{
		return DrawableLoader.loadDrawableInternal(context, context, drawableId, theme);
	}

	public static Drawable loadDrawable(final Context context, final Context resourceContext,
	                                    final int drawableId)
	{
		return DrawableLoader.loadDrawableInternal(context, resourceContext, drawableId, null);
	}

	// Cleared once the AppCompat loader turns out to be missing at runtime
	private static volatile boolean appCompatAvailable = true;

	private static Drawable loadDrawableInternal(final Context context, final Context resourceContext,
	                                             final int drawableId, final Resources.Theme theme)
	{
		try
		{
			// After a NoClassDefFoundError the flag stays false for the rest of the process, so
			// later calls go straight to ResourcesCompat.
			if (appCompatAvailable)
				return loadFromAppCompat(resourceContext, drawableId, theme);
		}
		catch (final NoClassDefFoundError e)
		{
			appCompatAvailable = false;
		}
		catch (final IllegalStateException e)
		{
			// The error is absorbed and ContextCompat used only when the resources belong to
			// another package. With the first overload both contexts are the same, so it is always
			// rethrown.
			if (context.getPackageName().equals(resourceContext.getPackageName()))
			{
				throw e;
			}
			else
			{
				return androidx.core.content.ContextCompat.getDrawable(resourceContext, drawableId);
			}
		}
		catch (final Resources.NotFoundException e)
		{
			// fall back to the plain resources lookup below
		}

		// A null theme is replaced by the resource context's own theme for this lookup only.
		return loadFromResources(resourceContext, drawableId, theme == null ? resourceContext.getTheme() : theme);
	}

	private static Drawable loadFromResources(final Context resourceContext, final int drawableId,
	                                          Resources.Theme theme)
	{
		return ResourcesCompat.getDrawable(resourceContext.getResources(), drawableId, theme);
	}

	private static Drawable loadFromAppCompat(final Context resourceContext, final int drawableId,
	                                          Resources.Theme theme)
	{
		// The theme is applied by wrapping the context, because AppCompatResources takes a Context
		// rather than a Theme.
		return androidx.appcompat.content.res.AppCompatResources.getDrawable(theme == null ? resourceContext : new ContextThemeWrapper(resourceContext, theme), drawableId);
	}

}
