/*
 * A BaseWidget that adds nothing and only passes its Context to the parent constructor.
 */
package widget;

import android.content.Context;

public final class ContextWidget extends BaseWidget {
    public ContextWidget(Context context){
        super(context);
    }
}
