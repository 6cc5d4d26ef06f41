/*
 * Builds a vertical stack of four children in code: image, message, description and button, in
 * that order. bind fills them from a GameRewardItem and gives the button the caller's click
 * handler, so the view holds no reward state of its own.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverio.app.capitastar.module.minigame.model.GameRewardItem;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

/**
 * The body of a won-reward pop-up: the reward image, its message and description, and its
 * call-to-action button when the reward has one.
 */
public class GameRewardSuccessPopupView extends LinearLayout {

    private final ImageView image;
    private final TextView message;
    private final TextView description;
    private final TextView button;

    public GameRewardSuccessPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        message = new TextView(context);
        description = new TextView(context);
        button = new TextView(context);
        addView(image);
        addView(message);
        addView(description);
        addView(button);
    }

    public void bind(GameRewardItem item, View.OnClickListener onAction) {
        ImageUtils.loadImageWithGlide(getContext(), image, item.getRewardImage(), 0);
        message.setText(item.getMessagePopup());
        description.setText(item.getDescriptionMessage());
        // Only a null button name hides the button; the text, colour and click listener are still
        // set, so a later bind with a name shows the button ready to use.
        button.setVisibility(item.getButtonName() == null ? GONE : VISIBLE);
        button.setText(item.getButtonName());
        ViewColorUtils.setBackgroundColor(button, item.getButtonColourFill(), 0);
        // Each bind replaces the previous click listener, so a reused view never fires an older
        // reward's action.
        button.setOnClickListener(onAction);
    }
}
