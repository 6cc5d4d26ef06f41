/*
 * Dagger member injector for MarketingCommunicationActivity: its static injectPresenter writes a
 * ProfileContract straight into the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import dagger.MembersInjector;

import app.settings.presenter.ProfileContract;

public abstract class MarketingCommunicationActivityInjector implements MembersInjector<MarketingCommunicationActivity>
{


	public static void injectPresenter(MarketingCommunicationActivity instance, ProfileContract presenter)
	{
		instance.presenter = presenter;
	}


}
