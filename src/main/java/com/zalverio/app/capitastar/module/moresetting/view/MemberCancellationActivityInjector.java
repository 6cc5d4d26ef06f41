package com.zalverio.app.capitastar.module.moresetting.view;

import dagger.MembersInjector;

import settingspresenter.MemberCancellationContract;

public abstract class MemberCancellationActivityInjector implements MembersInjector<MemberCancellationActivity>
{


	public static void injectPresenter(MemberCancellationActivity instance, MemberCancellationContract presenter)
	{
		// Writes the injected MemberCancellationContract straight into the activity's presenter
		// field.
		instance.presenter = presenter;
	}


}
