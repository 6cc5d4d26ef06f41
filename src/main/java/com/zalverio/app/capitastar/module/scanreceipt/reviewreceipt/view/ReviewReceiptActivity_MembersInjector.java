/*
 * Assigns a ReceiptReviewPresenter straight into a ReviewReceiptActivity's package-visible
 * presenter field, with no checks on either argument.
 */
package com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view;

import dagger.MembersInjector;

import app.receiptreview.ReceiptReviewPresenter;

public abstract class ReviewReceiptActivity_MembersInjector implements MembersInjector<ReviewReceiptActivity> {
  public static void injectPresenter(ReviewReceiptActivity instance, ReceiptReviewPresenter presenter) {
    instance.presenter = presenter;
  }
}
