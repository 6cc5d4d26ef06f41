package com.zalverio.app.capitastar.module.memberprivileges.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.carddetail.view.QrCodeLoadTask;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.ui.base.FragmentHostActivity;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Shows the member's QR code, full name and tier image. The activity is both the QR task's
 * callback and the toolbar's callback.
 */
@Instrumented
public class PrivilegesQRCodeActivity extends FragmentHostActivity implements QrCodeLoadTask.Callback, CustomToolbarView.ToolbarListener {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ic_member_tier_image)
    ImageView mImageTier;
    @BindView(R.id.member_full_name)
    TextView mMemberFullName;
    @BindView(R.id.iv_qrcode)
    ImageView mImageQRCode;
    @BindView(R.id.tvErrorEmail)
    TextView tvErrorEmail;

    private QrCodeLoadTask qrCodePresenter;
    private String toolbarColor;

    /**
     * Reads the cached app configuration. With no config or no promotion labels, the toolbar keeps
     * its defaults and toolbarColor stays null.
     */
    private void applyAppConfigs() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            AppConfig appConfig = appConfiguration.getPromotionLabels();
            if (ViewColorUtils.isValidColor(appConfig.getModularSectionThemeColor())) {
                mToolbarView.setBackIconColor(appConfig.getModularSectionThemeColor());
                mToolbarView.setTitleTextColor(appConfig.getModularSectionThemeColor());
                // Stored so loadQRCode can tint the code with the same theme colour. This only
                // takes effect if this method runs before loadQRCode.
                toolbarColor = appConfig.getModularSectionThemeColor();
            }
            if (ImageUtils.isImageUrl(appConfig.getMembershipTierImage())) {
                ImageUtils.loadImageWithGlide(this, mImageTier, appConfig.getMembershipTierImage(), 0);
            }
        }
    }

    /**
     * A value of 1.0 is full brightness for this window only. The device's brightness setting is
     * left as it is.
     */
    private void setMaxScreenBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1.0F;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onLeftClick() {
        // Marks any running QR task as cancelled before the screen closes. The same is done for
        // the system back button.
        if (qrCodePresenter != null) {
            qrCodePresenter.setCancelled(true);
        }
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        mImageQRCode.setImageBitmap(bitmap);
    }

    @Override
    public void onBackPressed() {
        if (qrCodePresenter != null) {
            qrCodePresenter.setCancelled(true);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privileges_qrcode);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle("My QR Code");
        mToolbarView.setTitleTextColor(R.color.ms_brownGrey);
        mToolbarView.setCallbackAction(this);
        mMemberFullName.setText(UserManager.getInstance().getCredentials().name);

        // Must come before loadQRCode, because it sets the toolbarColor that loadQRCode reads.
        applyAppConfigs();
        loadQRCode(UserManager.getInstance().getCredentials().memberNo, mProgressBar, toolbarColor);

        setMaxScreenBrightness();

        // The email warning is visible only when the stored credentials hold a null or empty
        // email.
        tvErrorEmail.setVisibility(TextUtils.isEmpty(UserManager.getInstance().getCredentials().email)
                ? View.VISIBLE : View.GONE);
    }

    public void loadQRCode(String referralCode, ProgressBar progressBar, String color) {
        // Integer.MIN_VALUE is parseColor's result for a colour it cannot use, for example when no
        // theme colour was configured. In that case the code falls back to brown-grey.
        int iColor = ViewColorUtils.parseColor(color) != Integer.MIN_VALUE ? ViewColorUtils.parseColor(color) : getResources().getColor(R.color.ms_brownGrey);
        // Kept in a field so both back paths can flag it as cancelled.
        qrCodePresenter = new QrCodeLoadTask(this, referralCode, progressBar, iColor, true, this);
        // The thread-pool executor runs this task alongside other AsyncTasks instead of queuing it
        // behind them on the serial default.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // The task takes no execute arguments. Its inputs all go through the constructor.
        String[] params = new String[0];
        // Execution is routed through New Relic's AsyncTask instrumentation
        if (!Objects.nonNull(qrCodePresenter)) {
            qrCodePresenter.executeOnExecutor(executor, params);
            return;
        }
        AsyncTaskInstrumentation.executeOnExecutor(qrCodePresenter, executor, params);
    }
}
