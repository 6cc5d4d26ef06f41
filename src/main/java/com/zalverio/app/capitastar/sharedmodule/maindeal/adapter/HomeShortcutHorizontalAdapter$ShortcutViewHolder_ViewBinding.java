/*
 * Assigns the shortcut holder's icon and title from its item view, looking each up by id with the
 * expected type, and nulls both on unbind. Once unbind has run the stored holder is null. A second
 * call then throws IllegalStateException instead of clearing the fields again.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class HomeShortcutHorizontalAdapter$ShortcutViewHolder_ViewBinding implements Unbinder {
    private HomeShortcutHorizontalAdapter.ShortcutViewHolder target;

    public HomeShortcutHorizontalAdapter$ShortcutViewHolder_ViewBinding(HomeShortcutHorizontalAdapter.ShortcutViewHolder target, View source) {
        this.target = target;

        // The icon is looked up as an ImageView and the title as a TextView, matching the types
        // declared in ShortcutViewHolder.
        target.icHomeShortcut = Utils.findRequiredViewAsType(source, R.id.image_ic_home_section_shortcut, "field 'icHomeShortcut'", ImageView.class);
        target.mTitleHomeShortcut = Utils.findRequiredViewAsType(source, R.id.text_title_home_section_shortcut, "field 'mTitleHomeShortcut'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeShortcutHorizontalAdapter.ShortcutViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icHomeShortcut = null;
        target.mTitleHomeShortcut = null;
    }
}
