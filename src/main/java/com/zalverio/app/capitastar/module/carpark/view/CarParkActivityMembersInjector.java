/*
 * Assigns a CarParkPresenter straight into a CarParkActivity's package-private presenter field
 * during member injection.
 */
package com.zalverio.app.capitastar.module.carpark.view;

import dagger.MembersInjector;

import carpark.CarParkPresenter;

public abstract class CarParkActivityMembersInjector implements MembersInjector<CarParkActivity> {
  public static void injectPresenter(CarParkActivity instance, CarParkPresenter presenter) {
    instance.presenter = presenter;
  }
}
