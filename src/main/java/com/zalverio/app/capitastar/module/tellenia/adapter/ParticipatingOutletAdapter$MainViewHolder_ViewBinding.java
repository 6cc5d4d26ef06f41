/*
 * Looks up the location-name and address TextViews and the divider view of an outlet row into a
 * ParticipatingOutletAdapter.MainViewHolder, and nulls them on unbind.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ParticipatingOutletAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private ParticipatingOutletAdapter.MainViewHolder target;

  public ParticipatingOutletAdapter$MainViewHolder_ViewBinding(
      ParticipatingOutletAdapter.MainViewHolder target, View source) {
    this.target = target;

    target.labelLocationName = Utils.findRequiredViewAsType(source, R.id.labelLocationName, "field 'labelLocationName'", TextView.class);
    target.labelAddress = Utils.findRequiredViewAsType(source, R.id.labelAddress, "field 'labelAddress'", TextView.class);
    // The divider is bound as a plain View with no cast, because only its visibility is changed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ParticipatingOutletAdapter.MainViewHolder target = this.target;
    // A second unbind finds the cleared reference and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelLocationName = null;
    target.labelAddress = null;
    target.divider = null;
  }
}
