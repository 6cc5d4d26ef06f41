/*
 * Shows a fixed empty state for memberships: a toolbar whose left action closes the screen, and a
 * result view with an image and a message from string resources.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.os.Bundle;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import app.ui.base.FragmentHostActivity;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

public class EmptyMembershipActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;

    @BindView(R.id.empty_state_container)
    FinalScreenView mFinalScreenView;

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The right toolbar action does nothing on this screen.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_memberships);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        // The title is set from a literal string, while the message below comes from string
        // resources.
        mToolbar.setTitle("Memberships");
        mToolbar.setCallbackAction(this);
        mFinalScreenView.setResult(R.drawable.ic_phone_empty_membership, getString(R.string.memberships_empty_screen_message), "");
    }
}
