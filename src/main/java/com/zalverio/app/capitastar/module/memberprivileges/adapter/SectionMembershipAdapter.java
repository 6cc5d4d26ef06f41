/*
 * Shows the member privileges screen as one vertical list whose rows are section objects of six
 * kinds. setSections replaces the list and redraws it. getItemViewType maps each section's class
 * to a view type, onCreateViewHolder inflates the matching layout and holder, and bindViewHolder
 * fills the holder from the section at that position. Most section kinds render their items
 * through a nested RecyclerView whose adapter is built on the holder's first bind and refilled on
 * later binds. Clicks go out through one SectionActionListener. Nested adapters get that listener
 * only when they are built.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.evouchers.adapter.EVouchersAdapter;
import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.memberprivileges.model.BannerPrivilegeSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.BasePrivilegeModel;
import com.zalverio.app.capitastar.module.memberprivileges.model.CollapsiblePrivilegeSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.MarketingMessageSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.PrivilegeSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.SeeAllSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.SpendTrackerSection;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter type: onCreateViewHolder narrows its return type to BaseViewHolder, and
 * onBindViewHolder casts back to it.
 */
public class SectionMembershipAdapter extends RecyclerView.Adapter{

    /**
     * Used for nested adapters, resources, shared preferences, image loading and the in-app
     * browser, while inflation uses the parent's context.
     */
    private Context context;
    /**
     * Raw list of section objects in display order. It starts empty, is replaced by reference in
     * setSections, and may be set to null.
     */
    private List sections = new ArrayList<>();
    /**
     * May stay null: the see-all and voucher paths check it, and nested adapters receive it as it
     * is.
     */
    private SectionActionListener listener;

    public SectionMembershipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list set through setSections counts as zero rows.
        if (this.sections != null) {
            return sections.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The tests run top to bottom and the first match wins. Anything that is none of the first
        // five classes is treated as a SeeAllSection, so the list must hold only these six section
        // classes or the cast in bindViewHolder throws ClassCastException.
        if(sections.get(position) instanceof MarketingMessageSection){
            return VIEW_TYPE_MARKETING_MESSAGE_BANNER;
        }
        else if(sections.get(position) instanceof CollapsiblePrivilegeSection){
            return VIEW_TYPE_PRIVILEGE_WITHOUT_BANNER_COLLAPSIBLE;
        }
        else if(sections.get(position) instanceof PrivilegeSection){
            return VIEW_TYPE_REWARD_SECTION;
        }
        else if(sections.get(position) instanceof BannerPrivilegeSection){
            return VIEW_TYPE_PRIVILEGE_WITH_BANNER_COLLAPSIBLE;
        }else if(sections.get(position) instanceof SpendTrackerSection){
            return VIEW_TYPE_SPEND_TRACKER;
        }
        else {
            return VIEW_TYPE_PRIVILEGE_SEE_ALL;
        }
    }

    /**
     * Scans the sections in order and returns the first item of the first SeeAllSection whose list
     * is non-null and non-empty. SeeAllSections with null or empty lists are skipped, and the
     * result is null when none qualifies. For example, with [SpendTrackerSection, SeeAllSection
     * with an empty list, SeeAllSection with [a, b]] the result is a.
     */
    public BasePrivilegeModel findFirstPrivilege() {
        for (Object section : sections) {
            if (section instanceof SeeAllSection) {
                SeeAllSection seeAllSection = (SeeAllSection) section;
                if (seeAllSection.getItemList() != null && !seeAllSection.getItemList().isEmpty()) {
                    // The item is cast, so SeeAllSection lists must hold BasePrivilegeModel
                    // instances.
                    return (BasePrivilegeModel) seeAllSection.getItemList().get(0);
                }
            }
        }
        return null;
    }

    /**
     * The list is kept, not copied, so later changes by the caller show only after another notify
     * call. notifyDataSetChanged rebinds every visible row.
     */
    public void setSections(List sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    /**
     * Nested adapters already built keep the listener they got at build time. Only the see-all
     * button and voucher clicks read this field at click time.
     */
    public void setListener(SectionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on the holder's view type, then casts both holder and section to the pair that
     * type stands for. The two casts agree only because getItemViewType and onCreateViewHolder use
     * the same mapping.
     */
    public void bindViewHolder(@NonNull SectionMembershipAdapter.BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_MARKETING_MESSAGE_BANNER) {
            MarketingMessageViewHolder marketingMessageViewHolder = (MarketingMessageViewHolder) holder;
            MarketingMessageSection marketingMessage = (MarketingMessageSection) sections.get(position);
            // Marketing rows never show a section title.
            marketingMessageViewHolder.mTittle.setVisibility(View.GONE);
            List mItemList = marketingMessage.getItemList();
            // The nested adapter is created on this holder's first bind. Later binds of a reused
            // holder push the current messages into the existing adapter.
            if (marketingMessageViewHolder.mItemRecyclerView.getAdapter() == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                MarketingMessageAdapter adapter = new MarketingMessageAdapter(context);
                adapter.setOnMessageClickListener(listener);
                // With nested scrolling off, the inner list does not take part in nested
                // scrolling, and the outer list scrolls the rows.
                marketingMessageViewHolder.mItemRecyclerView.setHasFixedSize(true);
                marketingMessageViewHolder.mItemRecyclerView.setNestedScrollingEnabled(false);
                marketingMessageViewHolder.mItemRecyclerView.setLayoutManager(layoutManager);
                marketingMessageViewHolder.mItemRecyclerView.setAdapter(adapter);
                adapter.setMessages(mItemList);
            } else {
                // A reused holder always came from the same view type, so its existing adapter is
                // a MarketingMessageAdapter and this cast holds.
                MarketingMessageAdapter adapter = (MarketingMessageAdapter) marketingMessageViewHolder.mItemRecyclerView.getAdapter();
                adapter.setMessages(mItemList);
                adapter.notifyDataSetChanged();
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_PRIVILEGE_WITHOUT_BANNER_COLLAPSIBLE) {
            CollapsiblePrivilegeSection section = (CollapsiblePrivilegeSection)sections.get(position);
            PrivilegesWithoutBannerViewHolder viewHolder = (PrivilegesWithoutBannerViewHolder) holder;
            // TextUtils.isEmpty treats null as empty, so a missing name also hides the title. The
            // else branch makes the title visible again on a reused holder.
            if (TextUtils.isEmpty(section.getSectionName())) {
                viewHolder.mTittle.setVisibility(View.GONE);
            } else {
                viewHolder.mTittle.setText(section.getSectionName());
                viewHolder.mTittle.setVisibility(View.VISIBLE);
            }

            // The shared footer layout holds both footer buttons, and this kind shows only see
            // more/see less.
            if(section.isButtonCollapseShown()) {
                viewHolder.mFooter.setVisibility(View.VISIBLE);
                viewHolder.mButtonSeeAllRewards.setVisibility(View.GONE);
                viewHolder.mButtonMoreLess.setVisibility(View.VISIBLE);
                // The app configuration is read from shared preferences on every bind. With no
                // config or no promotion labels, the button keeps its default text colour and gets
                // local bronze icons.
                AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
                if (appConfigModel != null && appConfigModel.getPromotionLabels() != null) {
                    AppConfig promotionLabel = appConfigModel.getPromotionLabels();
                    ViewColorUtils.applyTextColor(viewHolder.mButtonMoreLessText, promotionLabel.getModularSectionThemeColor());
                    // When isSeeMore is true, the button shows the expand icon and the text See
                    // more. Otherwise it shows the collapse icon and See less. The bronze drawable
                    // is passed along with the configured icon.
                    if (section.isSeeMore()) {
                        ImageUtils.loadImageWithGlide(context, viewHolder.mButtonMoreLessIcon, promotionLabel.getSeeMoreExpandIcon(), R.drawable.ic_see_more_bronze);
                    } else {
                        ImageUtils.loadImageWithGlide(context, viewHolder.mButtonMoreLessIcon, promotionLabel.getSeeLessCollapseIcon(), R.drawable.ic_see_less_bronze);
                    }
                } else {
                    if (section.isSeeMore()) {
                        viewHolder.mButtonMoreLessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_see_more_bronze));
                    } else
                        viewHolder.mButtonMoreLessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_see_less_bronze));
                }
                viewHolder.mButtonMoreLessText.setText(section.isSeeMore()? "See more" : "See less");

                // The listener is replaced on each bind. A click flips isSeeMore on the section
                // object itself and rebinds this row, which runs this branch again. For example,
                // true becomes false, the text turns to See less, and getDisplayItems is pushed to
                // the nested adapter again. position is the value captured at this bind.
                viewHolder.mButtonMoreLess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // see less see more state
                        section.setSeeMore(!section.isSeeMore());
                        notifyItemChanged(position);

                    }
                });

            }
            else {
                // A gone footer gets no clicks, even if an earlier bind left a listener on its
                // button.
                viewHolder.mFooter.setVisibility(View.GONE);
            }

            // As in the other branches, items are pushed into the nested adapter on every bind.
            // The see more / see less toggle depends on this.
            List mItemList = section.getDisplayItems();
            if (viewHolder.mItemRecyclerView.getAdapter() == null) {
                PrivilegesWithoutBannerAdapter adapter = new PrivilegesWithoutBannerAdapter(context);
                adapter.setItems(mItemList);
                // The click listener reaches this nested adapter only here, when it is first
                // built.
                adapter.setClickListener(listener);
                viewHolder.mItemRecyclerView.setHasFixedSize(true);
                viewHolder.mItemRecyclerView.setAdapter(adapter);
            } else {
                PrivilegesWithoutBannerAdapter adapter = (PrivilegesWithoutBannerAdapter) viewHolder.mItemRecyclerView.getAdapter();
                adapter.setItems(mItemList);
                adapter.notifyDataSetChanged();
            }

        } else if (holder.getItemViewType() == VIEW_TYPE_REWARD_SECTION) {
            PrivilegeSection privilegeSectionWithoutBanner = (PrivilegeSection) sections.get(position);
            RewardViewHolder viewHolder = (RewardViewHolder) holder;
            if (TextUtils.isEmpty(privilegeSectionWithoutBanner.getSectionName())) {
                viewHolder.mTittle.setVisibility(View.GONE);
            } else {
                viewHolder.mTittle.setText(privilegeSectionWithoutBanner.getSectionName());
                viewHolder.mTittle.setVisibility(View.VISIBLE);
            }
            // Reward rows use the same footer as the collapsible kind but show only the see-all
            // button. It is tinted with the configured theme colour when one is stored.
            if (privilegeSectionWithoutBanner.isSeeAllShow()) {
                viewHolder.mFooter.setVisibility(View.VISIBLE);
                viewHolder.mButtonMoreLess.setVisibility(View.GONE);
                viewHolder.mButtonSeeAllRewards.setVisibility(View.VISIBLE);
                AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
                if (appConfigModel != null && appConfigModel.getPromotionLabels() != null) {
                    AppConfig promotionLabel = appConfigModel.getPromotionLabels();
                    ViewColorUtils.applyTextColor(viewHolder.mButtonSeeAllRewards, promotionLabel.getModularSectionThemeColor());
                }
                // The click goes through onSeeAllClick, which reads the listener field at click
                // time.
                viewHolder.mButtonSeeAllRewards.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSeeAllClick(v);
                    }
                });

            } else {
                viewHolder.mFooter.setVisibility(View.GONE);
            }

            List mItemList = privilegeSectionWithoutBanner.getItemList();
            if (viewHolder.mItemRecyclerView.getAdapter() == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                // The wrapper reads the listener field when a voucher is clicked, so unlike the
                // other nested adapters this one follows a later setListener.
                MyRewardAdapter adapter = new MyRewardAdapter(context, new EVouchersAdapter.OnVoucherClickListener() {
                    @Override
                    public void onVoucherClick(CouponModel model) {
                        if (listener != null) {
                            listener.onVoucherClicked(model);
                        }
                    }
                });
                viewHolder.mItemRecyclerView.setHasFixedSize(true);
                viewHolder.mItemRecyclerView.setNestedScrollingEnabled(false);
                viewHolder.mItemRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mItemRecyclerView.setAdapter(adapter);
                adapter.setVouchers(mItemList);
            } else {
                MyRewardAdapter adapter = (MyRewardAdapter) viewHolder.mItemRecyclerView.getAdapter();
                adapter.setVouchers(mItemList);
                adapter.notifyDataSetChanged();
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_PRIVILEGE_WITH_BANNER_COLLAPSIBLE) {
            // Banner rows have no footer, so only the title and the nested list are bound.
            BannerPrivilegeSection privilegeSectionWithBanner = (BannerPrivilegeSection)sections.get(position);
            PrivilegesWithBannerViewHolder viewHolder = (PrivilegesWithBannerViewHolder) holder;
            if (TextUtils.isEmpty(privilegeSectionWithBanner.getSectionName())) {
                viewHolder.mTittle.setVisibility(View.GONE);
            } else {
                viewHolder.mTittle.setText(privilegeSectionWithBanner.getSectionName());
                viewHolder.mTittle.setVisibility(View.VISIBLE);
            }

            List mItemList = privilegeSectionWithBanner.getItemList();
            if (viewHolder.mItemRecyclerView.getAdapter() == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                PrivilegesAdapterWithBanner adapterWithBanner = new PrivilegesAdapterWithBanner(context);
                adapterWithBanner.setListener(listener);
                viewHolder.mItemRecyclerView.setHasFixedSize(true);
                viewHolder.mItemRecyclerView.setNestedScrollingEnabled(false);
                viewHolder.mItemRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mItemRecyclerView.setAdapter(adapterWithBanner);
                adapterWithBanner.setItems(mItemList);
            } else {
                PrivilegesAdapterWithBanner adapterWithBanner = (PrivilegesAdapterWithBanner) viewHolder.mItemRecyclerView.getAdapter();
                adapterWithBanner.setItems(mItemList);
                adapterWithBanner.notifyDataSetChanged();
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_PRIVILEGE_SEE_ALL) {
            SeeAllViewHolder viewHolder = (SeeAllViewHolder) holder;
            SeeAllSection privilegeSection = (SeeAllSection) sections.get(position);
            // The top margin is zeroed on each bind. The cast holds because the view was inflated
            // with the RecyclerView as parent, which gives it RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.topMargin = 0;
            holder.itemView.setLayoutParams(params);
            // See-all rows never show a section title.
            viewHolder.mTittle.setVisibility(View.GONE);
            List mItemList = privilegeSection.getItemList();
            if (viewHolder.mItemRecyclerView.getAdapter() == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                SeeAllAdapter adapterWithBanner = new SeeAllAdapter(context);
                adapterWithBanner.setClickListener(listener);
                viewHolder.mItemRecyclerView.setHasFixedSize(true);
                viewHolder.mItemRecyclerView.setNestedScrollingEnabled(false);
                viewHolder.mItemRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mItemRecyclerView.setAdapter(adapterWithBanner);
                adapterWithBanner.setItems(mItemList);
            } else {
                SeeAllAdapter adapterWithBanner = (SeeAllAdapter) viewHolder.mItemRecyclerView.getAdapter();
                adapterWithBanner.setItems(mItemList);
                adapterWithBanner.notifyDataSetChanged();
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_SPEND_TRACKER) {
            SpendTrackerSection seeAllSection = (SpendTrackerSection) sections.get(position);
            SpendTrackerViewHolder viewHolder = (SpendTrackerViewHolder) holder;
            SpendTrackerSection.SpendTracker spendTracker = seeAllSection.getSpendTracker();
            // The title comes from the tracker's own name, not from a section name.
            if(TextUtils.isEmpty(spendTracker.spendTrackerName)) {
                viewHolder.mTittle.setVisibility(View.GONE);
            } else {
                viewHolder.mTittle.setVisibility(View.VISIBLE);
                viewHolder.mTittle.setText(spendTracker.spendTrackerName);
            }
            // copyAbove and copyBelow are rendered as HTML, so markup in them shows as styled
            // text.
            viewHolder.mCopyAbove.setText(Html.fromHtml(spendTracker.copyAbove));
            // progress is the spent share of the membership amount, scaled to the full int range
            viewHolder.mCircularProgress.setMax(Integer.MAX_VALUE);
            // Spending is clamped to the membership amount so the ring never passes full. For
            // example, spent 25 of 100 gives 0.25 times 2147483648 in float arithmetic, which is
            // 536870912. Spent 150 of 100 is clamped to 100, the ratio is 1.0, and the float
            // product 2147483648 narrows to Integer.MAX_VALUE.
            long totalAmountSpent = Math.min(spendTracker.totalAmountSpent, spendTracker.totalMembershipAmount);
            // The animated setProgress overload exists only from API 24, so older devices jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.mCircularProgress.setProgress((int)((float)totalAmountSpent/spendTracker.totalMembershipAmount * Integer.MAX_VALUE), true);
            } else {
                viewHolder.mCircularProgress.setProgress((int)((float)totalAmountSpent/spendTracker.totalMembershipAmount * Integer.MAX_VALUE));
            }
            // The label uses the unclamped total, so it can show more than the membership amount
            // while the ring is full. The long is turned into a string and formatted with the
            // pattern ###,###.##.
            String amount = context.getResources().getString(R.string.e_voucher_text_amount_of_dollar, DisplayFormatter.formatWithPattern(String.valueOf(spendTracker.totalAmountSpent), "###,###.##"));
            // Labels longer than 8 characters are cut to their first 8 plus three dots, so a
            // 12-character label ends up 11 characters long.
            if (amount.length() > 8) {
                amount = amount.substring(0, 8) + "...";
            }
            viewHolder.mSpendAmount.setText(amount);
            // Each ring colour comes from the tracker when it passes isValidColor, and otherwise
            // from a local colour resource: Khaki for the indicator and Platinum for the track.
            if (ViewColorUtils.isValidColor(spendTracker.colourWithSpend))
                viewHolder.mCircularProgress.setIndicatorColor(ViewColorUtils.parseColor(spendTracker.colourWithSpend));
            else
                viewHolder.mCircularProgress.setIndicatorColor(context.getResources().getColor(R.color.Khaki));
            if (ViewColorUtils.isValidColor(spendTracker.colourWithoutSpend))
                viewHolder.mCircularProgress.setTrackColor(ViewColorUtils.parseColor(spendTracker.colourWithoutSpend));
            else
                viewHolder.mCircularProgress.setTrackColor(context.getResources().getColor(R.color.Platinum));
            viewHolder.mCopyBelow.setText(Html.fromHtml(spendTracker.copyBelow));
            // The note and the CTA are hidden when empty or null, and shown again on a reused
            // holder.
            if (TextUtils.isEmpty(spendTracker.note)) {
                viewHolder.mSpendNote.setVisibility(View.GONE);
            } else {
                viewHolder.mSpendNote.setVisibility(View.VISIBLE);
                viewHolder.mSpendNote.setText(spendTracker.note);
            }
            if (TextUtils.isEmpty(spendTracker.ctaTitle)) {
                viewHolder.mCtaTitle.setVisibility(View.GONE);
            } else {
                viewHolder.mCtaTitle.setVisibility(View.VISIBLE);
                viewHolder.mCtaTitle.setText(spendTracker.ctaTitle);
            }
            // The listener is set even when the CTA is hidden. It opens the tracker url captured
            // at this bind.
            viewHolder.mCtaTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlUtils.openInAppBrowser(context, spendTracker.url);
                }
            });
        }
    }

    /**
     * Shared by getItemViewType, onCreateViewHolder and bindViewHolder, so the six values must
     * stay distinct.
     */
    static final int VIEW_TYPE_MARKETING_MESSAGE_BANNER = 0;
    static final int VIEW_TYPE_PRIVILEGE_WITHOUT_BANNER_COLLAPSIBLE = 1;
    static final int VIEW_TYPE_PRIVILEGE_WITH_BANNER_COLLAPSIBLE = 2;
    static final int VIEW_TYPE_REWARD_SECTION = 3;
    static final int VIEW_TYPE_PRIVILEGE_SEE_ALL = 4;
    static final int VIEW_TYPE_SPEND_TRACKER = 5;

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder ;
        if (viewType == VIEW_TYPE_MARKETING_MESSAGE_BANNER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_member_privileges, parent, false);
            viewHolder = new MarketingMessageViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_PRIVILEGE_WITHOUT_BANNER_COLLAPSIBLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_base_membership, parent, false);
            viewHolder = new PrivilegesWithoutBannerViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_REWARD_SECTION) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_base_membership, parent, false);
            viewHolder = new RewardViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_PRIVILEGE_SEE_ALL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_member_privileges, parent, false);
            viewHolder = new SeeAllViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_SPEND_TRACKER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_spend_tracker, parent, false);
            viewHolder = new SpendTrackerViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_member_privileges, parent, false);
            viewHolder = new PrivilegesWithBannerViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * The holders are inner classes, not static ones, so each holds a reference to its adapter.
     * Their fields are package-private so the binding classes in this package can assign them.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_privilege_title)
        CustomTextView mTittle;


        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each constructor in the holder chain calls ButterKnife.bind again with the same item
            // view.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the nested list. Its adapter, built on the first bind, stays with the holder for later
     * binds.
     */
    public abstract class BaseMembershipViewHolder extends BaseViewHolder {
        @BindView(R.id.rc_item_list)
        RecyclerView mItemRecyclerView;

        public BaseMembershipViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MarketingMessageViewHolder extends BaseMembershipViewHolder {

        public MarketingMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Declares the same five footer views as PrivilegesWithoutBannerViewHolder, since both inflate
     * item_layout_base_membership, and bindViewHolder decides which button shows.
     */
    public class RewardViewHolder extends BaseMembershipViewHolder {
        @BindView(R.id.member_privileges_footer)
        RelativeLayout mFooter;
        @BindView(R.id.button_collapse_more_less)
        LinearLayout mButtonMoreLess;
        @BindView(R.id.button_collapse_more_less_text)
        TextView mButtonMoreLessText;
        @BindView(R.id.button_collapse_more_less_icon)
        ImageView mButtonMoreLessIcon;
        @BindView(R.id.button_see_all_rewards)
        TextView mButtonSeeAllRewards;
        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PrivilegesWithoutBannerViewHolder extends BaseMembershipViewHolder {
        @BindView(R.id.member_privileges_footer)
        RelativeLayout mFooter;
        @BindView(R.id.button_collapse_more_less)
        LinearLayout mButtonMoreLess;
        @BindView(R.id.button_collapse_more_less_text)
        TextView mButtonMoreLessText;
        @BindView(R.id.button_collapse_more_less_icon)
        ImageView mButtonMoreLessIcon;
        @BindView(R.id.button_see_all_rewards)
        TextView mButtonSeeAllRewards;
        public PrivilegesWithoutBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PrivilegesWithBannerViewHolder extends BaseMembershipViewHolder {

        public PrivilegesWithBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SeeAllViewHolder extends BaseMembershipViewHolder {
        public SeeAllViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Extends BaseViewHolder directly, so it has no nested list, only the title plus the tracker
     * views.
     */
    public class SpendTrackerViewHolder extends BaseViewHolder {
        @BindView(R.id.tvCircularProgress)
        CircularProgressIndicator mCircularProgress;
        @BindView(R.id.tvCopyAbove)
        TextView mCopyAbove;
        @BindView(R.id.tvCopyBelow)
        TextView mCopyBelow;
        @BindView(R.id.tvSpendAmount)
        TextView mSpendAmount;
        @BindView(R.id.tvSpendNote)
        TextView mSpendNote;
        @BindView(R.id.tvCtaTitle)
        TextView mCtaTitle;

        public SpendTrackerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onSeeAllRequested comes from the reward footer and onVoucherClicked from reward vouchers.
     * The same instance is handed to the nested adapters of the marketing, collapsible, banner and
     * see-all rows.
     */
    public interface SectionActionListener {
        void onSeeAllRequested();
        void onVoucherClicked(CouponModel model);
        void onPrivilegeClicked(BasePrivilegeModel model);
    }

    /**
     * Does nothing while no listener is set.
     */
    private void onSeeAllClick(View v) {
        if (listener != null) {
            listener.onSeeAllRequested();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }
}
