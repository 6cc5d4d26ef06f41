package com.zalverio.app.capitastar.module.carddetail.view;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.ui.base.FragmentHostActivity;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Your QR code page
 *
 */
@Instrumented
public class YourQRCodeActivity extends FragmentHostActivity implements QrCodeLoadTask.Callback, CustomToolbarView.ToolbarListener {

    // region elements
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.iv_qrcode)
    ImageView mImageQRCode;
    @BindView(R.id.card_detail_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tvErrorEmail)
    TextView tvErrorEmail;
    // endregion

    // region variables
    private QrCodeLoadTask qrCodeTask;
    // endregion

    // region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the bound fields below are used; the toolbar, image and
        // progress bar are read right after.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_your_qrcode);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);

        mToolbarView.setTitle("My QR Code");
        mToolbarView.setCallbackAction(this);
        // MULTIPLY blends the pink into the spinner's own pixels rather than replacing them
        // outright.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPinkProgressBar), PorterDuff.Mode.MULTIPLY);

        // Generate QR code
        String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        // The task is stored in qrCodeTask, so every exit path below can flag it cancelled.
        loadQrCode(memberNumber, mProgressBar);
        // screenBrightness is a per-window setting in the range 0 to 1; 1.0 is full brightness and
        // applies only while this window is shown.
        setMaxBrightness();

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank email both show the
        // note.
        tvErrorEmail.setVisibility(TextUtils.isEmpty(UserManager.getInstance().getCredentials().email) ? View.VISIBLE : View.GONE);
    }
    // endregion

    // region Own methods

    private void setMaxBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1.0F;
        getWindow().setAttributes(layoutParams);
    }
    // endregion

    // region Action/Click events
    @Override
    public void onLeftClick() {
        // The task is flagged before finishing so a late result is not treated as wanted; the back
        // and exit paths repeat this step.
        if (qrCodeTask != null) {
            qrCodeTask.setCancelled(true);
        }
        finish();
    }

    @Override
    public void onRightClick() {
        //none
    }

    @OnClick(R.id.iv_card_detail_exit)
    public void exitCardDetail() {
        if (qrCodeTask != null) {
            qrCodeTask.setCancelled(true);
        }
        finish();
    }

    @Override
    public void showQrBitmap(Bitmap bitmap) {
        // Unbinding sets this field to null, so a bitmap arriving afterwards is dropped.
        if (mImageQRCode != null) {
            mImageQRCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        if (qrCodeTask != null) {
            qrCodeTask.setCancelled(true);
        }
        super.onBackPressed();
    }

    public void loadQrCode(String memberNumber, final ProgressBar progressBar) {
        qrCodeTask = new QrCodeLoadTask(this, memberNumber, progressBar, getResources().getColor(R.color.Black), true, this);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the serial default.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // No execute arguments; the member number goes in through the constructor.
        String[] params = new String[0];
        if (Objects.nonNull(qrCodeTask)) {
            // Runs through New Relic's AsyncTaskInstrumentation wrapper so the task is traced.
            AsyncTaskInstrumentation.executeOnExecutor(qrCodeTask, executor, params);
        } else {
            qrCodeTask.executeOnExecutor(executor, params);
        }
    }
    // endregion
}
