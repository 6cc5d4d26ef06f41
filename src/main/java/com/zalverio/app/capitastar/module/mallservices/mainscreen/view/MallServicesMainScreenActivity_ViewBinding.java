/*
 * Binds the mall services screen's views to the activity's fields and wires its five service
 * buttons. Each button is looked up once, assigned to its field, kept in a private field and given
 * a debounced click listener that calls the matching handler on the activity. The toolbar,
 * services container and loading overlay are bound without listeners. unbind clears every field on
 * the activity, detaches the five listeners and can run only once.
 */
package com.zalverio.app.capitastar.module.mallservices.mainscreen.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MallServicesMainScreenActivity_ViewBinding implements Unbinder {

  private MallServicesMainScreenActivity target;

  private View movieBookingView;

  private View futsalBookingView;

  private View mallDirectoryView;

  private View parkingAvailabilityView;

  private View storeDirectoryView;

  public MallServicesMainScreenActivity_ViewBinding(MallServicesMainScreenActivity target,
      View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source,
            R.id.toolbar,
        "field 'mToolbarView'", CustomToolbarView.class);

    // The description string names both the field and the handler, and findRequiredView puts it in
    // the exception message when the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.mall_services_button_movie_booking, "field 'mBtnMovieBooking' and method 'onButtonMovieBookingClicked'");
    // castView throws if the view is not a LinearLayout, which is the field's declared type.
    target.mBtnMovieBooking = Utils.castView(view, R.id.mall_services_button_movie_booking, "field 'mBtnMovieBooking'", LinearLayout.class);
    movieBookingView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives in quick succession, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonMovieBookingClicked();
      }
    });

    // The local view variable is reused for each button; the per-button field keeps the reference
    // that unbind needs.
    view = Utils.findRequiredView(source, R.id.mall_services_button_futsal_booking, "field 'mBtnFutsalBooking' and method 'onButtonFutsalBookingClicked'");
    target.mBtnFutsalBooking = Utils.castView(view, R.id.mall_services_button_futsal_booking, "field 'mBtnFutsalBooking'", LinearLayout.class);
    futsalBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonFutsalBookingClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.mall_services_button_mall_directory, "field 'mBtnMallDirectory' and method 'onButtonMallDirectoryClicked'");
    // Assigned without castView because mBtnMallDirectory is declared as a plain View, as is
    // mBtnParkingAvailability.
    target.mBtnMallDirectory = view;
    mallDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonMallDirectoryClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.mall_services_button_parking_availability, "field 'mBtnParkingAvailability' and method 'onButtonParkingAvailabilityClicked'");
    target.mBtnParkingAvailability = view;
    parkingAvailabilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonParkingAvailabilityClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.mall_services_button_store_directory, "field 'mBtnStoreDirectory' and method 'onButtonStoreDirectoryClick'");
    target.mBtnStoreDirectory = Utils.castView(view, R.id.mall_services_button_store_directory, "field 'mBtnStoreDirectory'", LinearLayout.class);
    storeDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonStoreDirectoryClick();
      }
    });
    // The container and loading overlay are bound after the buttons; updateServiceVisibility and
    // the loader methods read these fields.
    target.containerServices = Utils.findRequiredViewAsType(source, R.id.containerServices, "field 'containerServices'", LinearLayout.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MallServicesMainScreenActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mBtnMovieBooking = null;
    target.mBtnFutsalBooking = null;
    target.mBtnMallDirectory = null;
    target.mBtnParkingAvailability = null;
    target.mBtnStoreDirectory = null;
    target.containerServices = null;
    target.mContainerLoading = null;

    // Each listener holds the activity passed to the constructor, so detaching them releases that
    // reference from the button views.
    movieBookingView.setOnClickListener(null);
    movieBookingView = null;
    futsalBookingView.setOnClickListener(null);
    futsalBookingView = null;
    mallDirectoryView.setOnClickListener(null);
    mallDirectoryView = null;
    parkingAvailabilityView.setOnClickListener(null);
    parkingAvailabilityView = null;
    storeDirectoryView.setOnClickListener(null);
    storeDirectoryView = null;
  }
}
