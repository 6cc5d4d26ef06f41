/*
 * A toolbar view that inflates its layout into itself and shows a navigation icon, a notification
 * icon with a badge dot, and either a user name or a guest name. Callers can set the icon images,
 * colours, padding and height. Taps on the welcome area and on the notification icon are forwarded
 * to an optional ToolbarCallback, while taps on the guest name go to a listener set separately.
 * The click listeners are attached in onAttachedToWindow, so the callback can be set before or
 * after attachment.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

public class HomeToolbarView extends FrameLayout{

    private ImageView navigationButton;
    private ImageView notificationButton;
    private ImageView notificationPoint;
    private TextView userNameView;
    private TextView guestNameView;
    private ToolbarCallback callback;
    private RelativeLayout notificationContainer, welcomeContainer;

    public HomeToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views must be looked up right after inflation, because the setters below
        // dereference these fields.
        initViews();
    }

    private void initViews(){
        View.inflate(getContext(), R.layout.toolbar_home_screen, this);

        welcomeContainer = findViewById(R.id.container_welcome);
        notificationContainer = findViewById(R.id.container_notification);
        navigationButton = findViewById(R.id.toolbar_navigation_button);
        notificationButton = findViewById(R.id.toolbar_notification_button);
        notificationPoint = findViewById(R.id.point_notification);
        userNameView = findViewById(R.id.toolbar_user_name);
        guestNameView = findViewById(R.id.toolbar_user_name_guest);
    }

    public void loadIcons(String navigationIconUrl, String notificationIconUrl){
        ViewTextUtils.loadBackground(navigationButton,navigationIconUrl);
        ViewTextUtils.loadBackground(notificationButton,notificationIconUrl);
    }

    public void setNotificationPointVisible(boolean visible){
        // INVISIBLE keeps the dot's space in the layout, unlike the GONE used for the user name.
        notificationPoint.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    public void setUserNameVisible(boolean visible){
        userNameView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        welcomeContainer.setOnClickListener(this::onUserClicked);
        notificationButton.setOnClickListener(this::onNotificationClicked);
    }

    public void setCallbackAction(ToolbarCallback callback){
        this.callback = callback;
    }

    private void onUserClicked(View view){
        // With no callback set, a tap does nothing.
        if(callback != null){
            callback.onUserClick();
        }
    }

    private void onNotificationClicked(View view){
        if(callback != null){
            callback.onNotificationClick();
        }
    }

    public void setEdgePadding(int pad){
        // Only the outer edges change: the left padding of the welcome area and the right padding
        // of the notification area. The other sides keep their current values.
        welcomeContainer.setPadding(pad,welcomeContainer.getPaddingTop(),welcomeContainer.getPaddingRight(),welcomeContainer.getPaddingBottom());
        notificationContainer.setPadding(notificationContainer.getPaddingLeft(),notificationContainer.getPaddingTop(),pad,notificationContainer.getPaddingBottom());
    }


    public void setNotificationBageColor(String colorCodeNotificationBage){
        ViewColorUtils.applyImageColor(notificationPoint, colorCodeNotificationBage);
    }


    public void setOnCLickUserGuestInfo(OnClickListener listener){
        guestNameView.setOnClickListener(listener);
    }

    public void setTintColorIcon(String colorCode){
        // When applyImageColor returns false, any earlier tint is cleared, so the icon shows its
        // own colours.
        if(!ViewColorUtils.applyImageColor(navigationButton, colorCode)){
            navigationButton.setColorFilter(null);
        }
        if(!ViewColorUtils.applyImageColor(notificationButton, colorCode)){
            notificationButton.setColorFilter(null);
        }
    }

    public void  setToolBarHeight(int height){
        // The argument is a dimension resource id, not a pixel value; it is converted to pixels
        // and written into the existing layout params.
        findViewById(R.id.container_toolbar).getLayoutParams().height = getResources().getDimensionPixelOffset(height);
    }

    /**
     * Guest and user names are mutually exclusive: each setter shows its own view and hides the
     * other one with GONE.
     */
    public void setUserGuestInfo(String value){
        guestNameView.setText(value);
        guestNameView.setVisibility(View.VISIBLE);
        userNameView.setVisibility(View.GONE);
    }

    public void setUserInfo(String value){
        userNameView.setVisibility(View.VISIBLE);
        guestNameView.setVisibility(View.GONE);
        userNameView.setText(value);
    }

    public void setUserInfoColor(String colorCode){
        ViewTextUtils.loadBackgroundWithFallback(userNameView,colorCode,R.color.ms_whiteTwo);
    }

    /**
     * Receives the taps forwarded by onUserClicked and onNotificationClicked.
     */
    public interface ToolbarCallback{
        void onNotificationClick();

        void onUserClick();
    }
}
