/*
 * Dagger member-injection helper that assigns the presenter straight into the activity's field.
 */
package com.zalverio.app.capitastar.module.promotioncode.view;

import dagger.MembersInjector;

import app.promocode.PromoCodeContract;

public abstract class PromotionCodeMembersInjector implements MembersInjector {
  public static void injectPresenter(PromotionCodeActivity holder, PromoCodeContract presenter) {
    holder.presenter = presenter;
  }
}
