/*
 * Dagger member injector for CancellationReasonActivity: its static injectPresenter writes a
 * ContactUpdateContract straight into the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import dagger.MembersInjector;

import app.settings.presenter.ContactUpdateContract;

public abstract class CancellationReasonActivityInjector implements MembersInjector<CancellationReasonActivity>
{


	public static void injectPresenter(CancellationReasonActivity instance, ContactUpdateContract presenter)
	{
		instance.presenter = presenter;
	}


}
