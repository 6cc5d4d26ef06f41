/*
 * Reacts to a broadcast only while the app session reports a foreground activity. With no network,
 * it shows the no-network dialog on a GameWebkitBrowser every time, but on a FragmentHostActivity
 * only when that host allows going back. With the network available, a FragmentHostActivity is
 * told through onHostReady that it can continue. Any other activity type is left untouched in both
 * cases.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.csgamewebkit.views.GameWebkitBrowser;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.ui.base.FragmentHostActivity;

import util.common.AppSession;
import app.network.errors.NetworkErrorUtils;

public class ForegroundBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(AppSession.getInstance().isInForeground())
        {
            Activity activity = AppSession.getInstance().getCurrentActivity();

            if (!NetworkErrorUtils.isNetworkAvailable())
            {
                // The outer type check filters out every other activity type, so the inner
                // branches only choose between the two accepted types.
                if(activity instanceof FragmentHostActivity || activity instanceof GameWebkitBrowser)
                {
                    if(activity instanceof GameWebkitBrowser)
                    {
                        CommonDialogs.showNoNetworkDialog(activity);
                    }
                    else if(((FragmentHostActivity)activity).isBackAllowed())
                    {
                        CommonDialogs.showNoNetworkDialog(activity);
                    }
                }
            }
            else
            {
                if (activity instanceof FragmentHostActivity)
                {
                    ((FragmentHostActivity) activity).onHostReady();
                }
            }
        }
    }
}
