/*
 * Dagger member injector for MoreSettingActivity: its static injectPresenter writes a
 * PreferencesContract straight into the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import dagger.MembersInjector;

import app.settings.presenter.PreferencesContract;

public abstract class MoreSettingActivityInjector implements MembersInjector<MoreSettingActivity>
{


	public static void injectPresenter(MoreSettingActivity instance, PreferencesContract presenter)
	{
		instance.presenter = presenter;
	}


}
