/*
 * Binds the result screen's single FinalScreenView to DBSResultActivity.mFinalScreenView, throwing
 * if the layout lacks that id or view type. unbind clears that field and fails if called a second
 * time.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class DBSResultActivity_ViewBinding implements Unbinder {
  private DBSResultActivity target;

  public DBSResultActivity_ViewBinding(DBSResultActivity target, View source) {
    this.target = target;

    target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
  }

  @Override
  public void unbind() {
    DBSResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.mFinalScreenView = null;
  }
}
