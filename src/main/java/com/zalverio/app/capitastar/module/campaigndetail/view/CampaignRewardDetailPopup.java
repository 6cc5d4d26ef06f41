package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageload.strategy.b_2;

import butterknife.BindView;

import com.appsflyer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.module.campaigndetail.adapter.RewardDetailAdapter;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailReward;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;

import app.ui.dialog.BaseDialogFragment;

/**
 * Dialog that shows one reward's image, title and optional action list, read from the
 * "key_reward_detail_data" argument.
 */
public class CampaignRewardDetailPopup extends BaseDialogFragment {

    @BindView(com.capitamallsasia.capitastar.R.id.popup_reward_detail_image)
    ImageView mImageView;

    @BindView(com.capitamallsasia.capitastar.R.id.popup_reward_detail_title)
    TextView mTvTitle;

    @BindView(com.capitamallsasia.capitastar.R.id.popup_reward_detail_recycler)
    RecyclerView mRecyclerActionList;

    @BindView(com.capitamallsasia.capitastar.R.id.container_content)
    LinearLayout mContainerContent;

    @BindView(R.id.container)
    FrameLayout mContainer;

    private CampaignDetailReward reward;
    private RewardDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reward argument is required, because bindRewardContent reads the reward without a
        // null check.
        if (getArguments() != null) {
            reward = getArguments().getParcelable("key_reward_detail_data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, com.capitamallsasia.capitastar.R.layout.campaign_reward_detail_popup, container);
        // Clips the content to the view's outline, so children cannot draw past its shape.
        view.setClipToOutline(true);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        bindRewardContent();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A touch that starts on the outer container dismisses the dialog. Returning false leaves
        // the event unconsumed, and state loss is allowed in case state was already saved.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });
    }

    private void bindRewardContent() {
        setupActionList();
        // The image width is known only after measuring, so the load waits for the first pre-draw
        // pass.
        mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the load run once rather than on every redraw.
                mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                Glide
                        .with(getContext())
                        .asBitmap()
                        .load(reward.getRewardThumbnailImage())
                        .diskCacheStrategy(DiskCacheStrategy.a)
                        .into(new a2.c_2() {
                            @Override
                            public void k(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void h(Object resource, b_2 transition) {
                                onBitmapReady((Bitmap) resource, transition);
                            }

                            public void onBitmapReady(@NonNull Bitmap resource, @Nullable b_2 transition) {
                                int measuredWidth = mImageView.getMeasuredWidth();
                                // The cast to double avoids integer division. For example, a 600
                                // px wide view and a 300 x 200 bitmap give a scale of 2.0 and a
                                // height of 400.
                                double scale = ((double) measuredWidth) / resource.getWidth();
                                double heightScaled = scale * resource.getHeight();

                                DisplayUtils.setImageHeightByMeasuredWidth(
                                        getContext(),
                                        mImageView,
                                        resource.getWidth(),
                                        resource.getHeight()
                                );
                                // The cast truncates the height, so 266.67 becomes 266. With
                                // filtering off, scaling samples the nearest pixels.
                                Bitmap scaled = Bitmap.createScaledBitmap(resource, measuredWidth, (int) (heightScaled), false);
                                mImageView.setImageBitmap(scaled);
                            }
                        });
                return true;
            }
        });
        mTvTitle.setText(reward.getReward());
    }

    private void setupActionList() {
        // Null and empty lists are treated alike: the list is hidden and the top padding is
        // mirrored at the bottom so the spacing stays even.
        if (reward.getActionList() == null || reward.getActionList().isEmpty()) {
            mContainerContent.setPadding(0, mContainerContent.getPaddingTop(), 0, mContainerContent.getPaddingTop());
            mRecyclerActionList.setVisibility(View.GONE);
        } else {
            // When actions are shown, the bottom padding is dropped so the list reaches the bottom
            // edge.
            mContainerContent.setPadding(0, mContainerContent.getPaddingTop(), 0, 0);
            mRecyclerActionList.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter = new RewardDetailAdapter(
                    getContext(),
                    new RewardDetailAdapter.RewardActionListener() {
                        @Override
                        public void onActionSelected(BaseShortcutModel action) {
                            // Reward actions are not forwarded anywhere.
                        }
                    }
            );
            adapter.setItems(reward.getActionList());
            mRecyclerActionList.setLayoutManager(layoutManager);
            // Declares that item changes do not alter the RecyclerView's own size.
            mRecyclerActionList.setHasFixedSize(true);
            mRecyclerActionList.setAdapter(adapter);
        }
    }

    public interface RewardActionListener {
    }
}
