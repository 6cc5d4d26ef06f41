package com.zalverio.app.capitastar.module.moresetting.view;

import dagger.MembersInjector;

import app.settings.presenter.EcapitaVoucherContract;

public abstract class MemberCancellationActivityInjector implements MembersInjector<MemberCancellationActivity>
{


	public static void injectPresenter(MemberCancellationActivity instance, EcapitaVoucherContract presenter)
	{
		// Writes the injected EcapitaVoucherContract straight into the activity's presenter
		// field.
		instance.presenter = presenter;
	}


}
