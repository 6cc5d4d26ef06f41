package maintenance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalverio.app.capitastar.module.maintenance.view.MaintenanceNoticeActivity;

/**
 * Receives the app's maintenance notice (action com.broadcast.MAINTENANCE_NOTICE, the notice JSON
 * in the "body" extra) and shows it on MaintenanceNoticeActivity, over whatever screen is open.
 */
public class MaintenanceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notice = new Intent(context, MaintenanceNoticeActivity.class);
        notice.putExtra("body", intent.getStringExtra("body"));
        notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(notice);
    }
}
