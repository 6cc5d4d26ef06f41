/*
 * Renders a campaign detail screen as one RecyclerView whose rows are section models of many
 * kinds. getItemViewType maps each model to a type constant by its class, onCreateViewHolder
 * inflates the matching row layout and holder, and onBindViewHolder sends the holder through
 * bindViewHolder to one bind method per type. Bind methods read the model at the position from the
 * shared items list, set views and attach tap handlers that forward to the CampaignDetailListener.
 * The product, card and banner carousels keep their inner adapter while the same list object is
 * shown, and the see more toggles change the model and then ask for that row to be rebound.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.content.Context;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.campaign.CustomMiniStampProgressBar;
import com.zalverio.app.capitastar.customviews.campaign.GameBoardView;
import com.zalverio.app.capitastar.module.campaigndetail.model.ActionListModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.BaseCampaignItem;
import com.zalverio.app.capitastar.module.campaigndetail.model.BaseCtaCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailReward;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemActionListCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemBannerCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCalloutCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCardCarouselCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemCtaCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemDealCarouselCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemECVAvailabilityCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemFAQCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemHowItWorkCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMarketingMessageCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMiniStampCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemPlayBoardCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemProductCarouselCampaignDetail;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemTextCampaignDetail;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.ECMProductAdapter;
import com.zalverio.app.capitastar.module.home.homefragment.model.ECMProductModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.adapter.MainDealHorizontalAdapter;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;

import java.util.List;

/**
 * Declared over the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and
 * casts it; every holder created here extends BaseHolder.
 */
public class CampaignDetailAdapter extends RecyclerView.Adapter {

  /**
   * View type ids that only need to differ from each other. TYPE_MORE_QUESTION is the fallback
   * when choosing types and creating holders, while bindViewHolder sends any type without its own
   * branch, TYPE_CTA included, to bindCta.
   */
  private final int TYPE_BANNER = 0;
  private final int TYPE_DESCRIPTION = 1;
  private final int TYPE_HOW_IT_WORK = 2;
  private final int TYPE_MORE_QUESTION = 3;
  private final int TYPE_CTA = 4;
  private final int TYPE_PLAY_BOARD = 5;
  private final int TYPE_CARD_CAROUSEL = 6;
  private final int TYPE_ACTION_LIST = 7;
  private final int TYPE_CALLOUT = 8;
  private final int TYPE_MARKETING_MESSAGE = 9;
  private final int TYPE_MINI_STAMP = 10;
  private final int TYPE_DEAL_CAROUSEL = 11;
  private final int TYPE_PRODUCT_CAROUSEL = 12;
  private final int TYPE_ECV_AVAILABILITY = 13;

  /**
   * May be null; each handler checks it before forwarding, so rows still render without a
   * listener.
   */
  private CampaignDetailListener listener;
  /**
   * Raw list of section models, kept by reference from setItems and null until then. getItemCount
   * treats null as empty, while the other lookups index it directly and expect it to be set.
   */
  private List items;
  private Context context;
  /**
   * Handed to each play board before it renders; setListWidth does not notify, so a new width
   * reaches boards only on their next bind.
   */
  private int listWidth;
  /**
   * One pool for all deal carousels and one for all product carousels, so inner item views
   * scrolled off in one row can be reused by another row of the same kind.
   */
  private RecyclerView.RecycledViewPool dealViewPool;
  private RecyclerView.RecycledViewPool productViewPool;

  public CampaignDetailAdapter(Context context, CampaignDetailListener listener) {
    this.context = context;
    this.listener = listener;
    dealViewPool = new RecyclerView.RecycledViewPool();
    productViewPool = new RecyclerView.RecycledViewPool();
  }

  public void setItems(List items) {
    this.items = items;
    // The whole list is rebound. The list is kept by reference, not copied, so the see more
    // toggles below change its models in place.
    notifyDataSetChanged();
  }

  public void setListWidth(int width) {
    listWidth = width;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {

    // Checks run in a fixed order and the first matching class wins. An object matching none of
    // them becomes TYPE_MORE_QUESTION, whose bind method casts it to ItemFAQCampaignDetail, so the
    // list may hold only these model classes.
    Object obj = items.get(position);

    if (obj instanceof ItemBannerCampaignDetail) {
      return TYPE_BANNER;
    }

    if (obj instanceof ItemTextCampaignDetail) {
      return TYPE_DESCRIPTION;
    }

    if (obj instanceof ItemHowItWorkCampaignDetail) {
      return TYPE_HOW_IT_WORK;
    }

    if (obj instanceof ItemCtaCampaignDetail) {
      return TYPE_CTA;
    }

    if (obj instanceof ItemCardCarouselCampaignDetail) {
      return TYPE_CARD_CAROUSEL;
    }

    if (obj instanceof ItemCalloutCampaignDetail) {
      return TYPE_CALLOUT;
    }

    if (obj instanceof ItemActionListCampaignDetail) {
      return TYPE_ACTION_LIST;
    }

    if (obj instanceof ItemPlayBoardCampaignDetail) {
      return TYPE_PLAY_BOARD;
    }

    if (obj instanceof ItemMarketingMessageCampaignDetail) {
      return TYPE_MARKETING_MESSAGE;
    }

    if (obj instanceof ItemMiniStampCampaignDetail) {
      return TYPE_MINI_STAMP;
    }

    if (obj instanceof ItemDealCarouselCampaignDetail) {
      return TYPE_DEAL_CAROUSEL;
    }

    if (obj instanceof ItemProductCarouselCampaignDetail) {
      return TYPE_PRODUCT_CAROUSEL;
    }

    if (obj instanceof ItemECVAvailabilityCampaignDetail) {
      return TYPE_ECV_AVAILABILITY;
    }

    return TYPE_MORE_QUESTION;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder returns only BaseHolder subclasses.
    bindViewHolder((BaseHolder) holder, position);
  }

  @NonNull
  @Override
  public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    BaseHolder viewHolder;

    // Each branch inflates with attachToRoot false, leaving attachment to the RecyclerView, and
    // wraps the view in the holder whose bindings expect that layout's ids. Any unmatched type
    // falls through to the FAQ layout at the end.
    if (viewType == TYPE_BANNER) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_banner_campaign_detail, parent, false);

      viewHolder = new BannerHolder(view);
    } else if (TYPE_DESCRIPTION == viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_description_campaign_detail, parent, false);

      viewHolder = new DescriptionHolder(view);
    } else if (TYPE_HOW_IT_WORK == viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_how_it_work_campaign_detail, parent, false);

      viewHolder = new HowItWorkHolder(view);
    } else if (TYPE_CTA == viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_cta_campaign_detail, parent, false);

      viewHolder = new CtaHolder(view);
    } else if (TYPE_CARD_CAROUSEL == viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_card_carousel_campaign_detail, parent, false);

      viewHolder = new CardCarousel(view);
    } else if (TYPE_ACTION_LIST == viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_action_list_campaign_detail, parent, false);

      viewHolder = new ActionListHolder(view);
    } else if (viewType == TYPE_CALLOUT) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_callout_campaign_detail, parent, false);

      viewHolder = new CalloutBannerViewHolder(view);
    } else if (viewType == TYPE_PLAY_BOARD) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_play_board_campaign_detail, parent, false);

      viewHolder = new PlayBoardHolder(view);
    } else if (viewType == TYPE_MARKETING_MESSAGE) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_marketing_message_campaign_detail, parent, false);

      viewHolder = new MarketingMessageHolder(view);
    } else if (viewType == TYPE_MINI_STAMP) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_mini_stamp_campaign_detail, parent, false);

      viewHolder = new MiniStampHolder(view);
    } else if (viewType == TYPE_DEAL_CAROUSEL) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_deal_carousel_campaign_detail, parent, false);

      viewHolder = new DealCarouselViewHolder(view);
    } else if (viewType == TYPE_PRODUCT_CAROUSEL) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_product_carousel_campaign_detail, parent, false);

      viewHolder = new SectionProductCarouselViewHolder(view);
    } else if (viewType == TYPE_ECV_AVAILABILITY) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_availability_ecv_campaign_detail, parent, false);

      viewHolder = new SectionECVAvailabilityViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_more_question_campaign_detail, parent, false);

      viewHolder = new MoreQuestionHolder(view);
    }

    return viewHolder;
  }

  /**
   * Returns the section name for a position, or an empty string when the position is outside 0 to
   * size minus one or the item is neither base type. Example: with 3 items, nPos 3 gives "" and
   * nPos 2 gives that item's section name. items must already be set.
   */
  public String getItemTitle(int nPos) {
    if (nPos < 0 || nPos > items.size() - 1) {
      return "";
    }
    Object item = items.get(nPos);
    if (item instanceof BaseCampaignItem) {
      return ((BaseCampaignItem)item).getSectionName();
    } else if(item instanceof BaseCtaCampaignDetail) {
      return ((BaseCtaCampaignDetail)item).getSectionName();
    }
    return "";
  }

  /**
   * Linear search that compares section ids, not names, ignoring case, and returns the first match
   * or -1. Items that aren't BaseCampaignItem are cast to BaseCtaCampaignDetail, so any other
   * class here throws ClassCastException; itemTitle must be non-null once the list has items.
   */
  public int indexOfItemTitle(String itemTitle) {
    for (int i = 0; i < getItemCount(); i++) {
      boolean isMatch;
      if (items.get(i) instanceof BaseCampaignItem) {
        isMatch = itemTitle.equalsIgnoreCase(((BaseCampaignItem)items.get(i)).getSectionId());
      } else {
        isMatch = itemTitle.equalsIgnoreCase(((BaseCtaCampaignDetail)items.get(i)).getSectionId());
      }
      if (isMatch) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Every row layout must contain the divider container, since each bind method shows or hides it
   * from the model's top divider flag.
   */
  abstract class BaseHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.divider_container)
    LinearLayout mDivider;

    public BaseHolder(View itemView) {
      super(itemView);
      // Runs the view binding for the runtime class of this holder, filling its fields before the
      // subclass constructor body continues.
      ButterKnife.bind(this, itemView);
    }
  }

  class BannerHolder extends BaseHolder {

    @BindView(R.id.bannerPager)
    public CustomLoopingViewPager customViewPager;

    @BindView(R.id.dot_indicator_container)
    public CarouselIndicatorView mCarouselIndicatorView;

    public BannerHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class DescriptionHolder extends BaseHolder {

    @BindView(R.id.campaign_detail_description)
    TextView mDescription;

    public DescriptionHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class HowItWorkHolder extends BaseHolder {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.container_how_it_work)
    LinearLayout mContainerHowItWork;

    public HowItWorkHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class MoreQuestionHolder extends BaseHolder {

    @BindView(R.id.tv_link_faq)
    TextView tvLinkFAQ;

    public MoreQuestionHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class CtaHolder extends BaseHolder {

    @BindView(R.id.btn_cta)
    CardView mCtaButton;

    @BindView(R.id.btn_cta_text)
    TextView mButtonName;

    public CtaHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class CardCarousel extends BaseHolder {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_description)
    TextView mDescription;

    @BindView(R.id.tv_see_all)
    TextView mSeeAll;

    @BindView(R.id.rc_item_list)
    RecyclerView mList;

    @BindView(R.id.container_text)
    RelativeLayout mContainerTitle;

    public CardCarousel(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class ActionListHolder extends BaseHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.extra_title)
    TextView mExtraTitle;

    @BindView(R.id.tv_description)
    TextView mDescription;

    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.container_see_more)
    LinearLayout mContainerSeeMore;

    @BindView(R.id.text_see_more_less)
    TextView mTextSeeMoreLess;

    @BindView(R.id.im_see_more_less)
    ImageView mImageSeeMoreLess;

    public ActionListHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class CalloutBannerViewHolder extends BaseHolder {

    @BindView(R.id.home_banner_callout_logo)
    ImageView mLogo;

    @BindView(R.id.home_banner_callout_title)
    TextView mTitle;

    @BindView(R.id.home_banner_callout_description)
    TextView mDescription;

    @BindView(R.id.home_banner_callout_icon_next)
    ImageView mIconNext;

    public CalloutBannerViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class PlayBoardHolder extends BaseHolder {

    @BindView(R.id.game_board_container)
    GameBoardView mGameBoard;

    public PlayBoardHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class MarketingMessageHolder extends BaseHolder {

    @BindView(R.id.container_marketing_message)
    LinearLayout mContainerMarketing;

    @BindView(R.id.message)
    TextView mMessage;

    @BindView(R.id.ic_arrow)
    ImageView mIconArrow;

    @BindView(R.id.icon)
    ImageView mIcon;

    public MarketingMessageHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class MiniStampHolder extends BaseHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.mini_stamp_progress)
    CustomMiniStampProgressBar mMiniStampProgressBar;

    @BindView(R.id.btn_collect_more)
    TextView mBtnCollectMore;

    @BindView(R.id.btn_redeem_now)
    TextView mBtnRedeemNow;

    public MiniStampHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class DealCarouselViewHolder extends BaseHolder {

    @BindView(R.id.tv_section_title)
    public TextView mTitleTextView;

    @BindView(R.id.tv_count_deals)
    public TextView mCountDealTextView;

    @BindView(R.id.rv_deals_list)
    public CustomRecyclerView mRecyclerViewDeal;

    @BindView(R.id.ll_container_see_all)
    public LinearLayout mLinearLayoutSeeAll;

    @BindView(R.id.tv_section_title_sub)
    public TextView mSubTitle;

    /**
     * Created once per holder and kept across rebinds.
     */
    private LinearLayoutManager layoutManager;

    public DealCarouselViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Horizontal manager that refuses vertical scrolling, so vertical drags stay with the outer
      // list. It reads the adapter's context field, which this inner class can reach.
      layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      };
      // With fixed size off, changes in the deal adapter's contents may resize the list.
      mRecyclerViewDeal.setHasFixedSize(false);
      mRecyclerViewDeal.setLayoutManager(layoutManager);
    }
  }

  public class SectionProductCarouselViewHolder extends BaseHolder {

    @BindView(R.id.tv_section_title)
    public TextView mTextViewSectionTitle;

    @BindView(R.id.rv_product_list)
    public CustomRecyclerView mRecyclerViewProducts;

    @BindView(R.id.tv_container_see_all)
    public CustomTextView mTextViewSectionViewAll;

    @BindView(R.id.tv_section_title_sub)
    public TextView mTextViewSectionSubTitle;

    private LinearLayoutManager layoutManager;

    public SectionProductCarouselViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Same horizontal, vertical-scroll-disabled setup as the deal carousel, built once per
      // holder for the product list.
      layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      };
      mRecyclerViewProducts.setHasFixedSize(false);
      mRecyclerViewProducts.setLayoutManager(layoutManager);
    }
  }

  public class SectionECVAvailabilityViewHolder extends BaseHolder {

    @BindView(R.id.tv_section_title_header)
    CustomTextView mSectionTitle;

    @BindView(R.id.tv_section_sub_header)
    CustomTextView mSectionDescription;

    @BindView(R.id.stock_availability_recycler_view)
    RecyclerView mStockAvailabilityRecyclerView;

    @BindView(R.id.container_see_more)
    LinearLayout mContainerSeeMore;

    @BindView(R.id.text_see_more_less)
    TextView mTextSeeMoreLess;

    @BindView(R.id.im_see_more_less)
    ImageView mImageSeeMoreLess;

    /**
     * No layout manager is set here; bindEcvAvailability installs a fresh one on each bind.
     */
    public SectionECVAvailabilityViewHolder(View itemView){
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  public void bindViewHolder(BaseHolder holder, int position) {

    // Uses the type stored on the holder when it was created, which matches the model at this
    // position because RecyclerView only binds a holder of the position's view type.
    int type = holder.getItemViewType();

    if (type == TYPE_BANNER) {
      bindBanner((BannerHolder) holder, position);
    } else if (TYPE_DESCRIPTION == type) {
      bindDescription((DescriptionHolder) holder, position);
    } else if (TYPE_HOW_IT_WORK == type) {
      bindHowItWork((HowItWorkHolder) holder, position);
    } else if (TYPE_MORE_QUESTION == type) {
      bindMoreQuestion((MoreQuestionHolder) holder, position);
    } else if (TYPE_CARD_CAROUSEL == type) {
      bindCardCarousel((CardCarousel) holder, position);
    } else if (TYPE_ACTION_LIST == type) {
      bindActionList((ActionListHolder) holder, position);
    } else if (TYPE_CALLOUT == type) {
      bindCalloutBanner((CalloutBannerViewHolder) holder, position);
    } else if (TYPE_PLAY_BOARD == type) {
      bindPlayBoard((PlayBoardHolder) holder, position);
    } else if (TYPE_MARKETING_MESSAGE == type) {
      bindMarketingMessage((MarketingMessageHolder) holder, position);
    } else if (TYPE_MINI_STAMP == type) {
      bindMiniStamp((MiniStampHolder) holder, position);
    } else if (TYPE_DEAL_CAROUSEL == type) {
      bindDealCarousel((DealCarouselViewHolder) holder, position);
    } else if (TYPE_PRODUCT_CAROUSEL == type) {
      bindProductCarousel((SectionProductCarouselViewHolder) holder, position);
    }  else if(TYPE_ECV_AVAILABILITY == type){
      bindEcvAvailability((SectionECVAvailabilityViewHolder) holder, position);
    }
    else {
      // Reached for TYPE_CTA and any other type without a branch; bindCta then casts the holder to
      // CtaHolder.
      bindCta((CtaHolder) holder, position);
    }
  }

  // Bind section product carousel
  private void bindProductCarousel(SectionProductCarouselViewHolder holder, int position) {
    // The product adapter is rebuilt only when none is attached or it holds a different list
    // object. Comparison is by reference, so an equal but new list still triggers a rebuild. On
    // rebuild the view cache is sized to the product count, so every product view stays cached,
    // and the shared product pool is attached.
    ItemProductCarouselCampaignDetail item =
        (ItemProductCarouselCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, item.isTopDivider());

    List<ECMProductModel> sectionProducts = item.getEcmProducts();
    if (sectionProducts != null) {
      ECMProductAdapter productsAdapter =
          (ECMProductAdapter) holder.mRecyclerViewProducts.getAdapter();
      if (productsAdapter == null || productsAdapter.getProducts() != sectionProducts) {
        productsAdapter =
            new ECMProductAdapter(context, productClick -> {
              // Product taps with an empty URL are dropped.
              if (listener != null && !TextUtils.isEmpty(productClick.getUrl())) {
                listener.onProductClicked(productClick);
              }
            });
        holder.mRecyclerViewProducts.setAdapter(productsAdapter);
        productsAdapter.setProducts(sectionProducts);
        holder.mRecyclerViewProducts.setItemViewCacheSize(productsAdapter.getItemCount());
        holder.mRecyclerViewProducts.setRecycledViewPool(productViewPool);
      }
    }

    // Set on every bind so the handler reports the model now at this position.
    holder.mTextViewSectionViewAll.setOnClickListener(
        view -> onProductSeeAllClicked(item, view)
    );

    if (TextUtils.isEmpty(item.getViewAllUrl())) {
      // INVISIBLE rather than GONE, so the view all slot still takes its space.
      holder.mTextViewSectionViewAll.setVisibility(View.INVISIBLE);
    } else {
      holder.mTextViewSectionViewAll.setVisibility(View.VISIBLE);
    }

    // Without a title: if view all is showing, the title turns INVISIBLE so the header keeps its
    // height; otherwise title and view all both collapse to GONE.
    if (!TextUtils.isEmpty(item.getSectionName())) {
      holder.mTextViewSectionTitle.setVisibility(View.VISIBLE);
      holder.mTextViewSectionTitle.setText(item.getSectionName());
    } else {
      if (holder.mTextViewSectionViewAll.getVisibility() == View.VISIBLE) {
        holder.mTextViewSectionTitle.setVisibility(View.INVISIBLE);
      } else {
        holder.mTextViewSectionTitle.setVisibility(View.GONE);
        holder.mTextViewSectionViewAll.setVisibility(View.GONE);
      }
    }

    if (!TextUtils.isEmpty(item.getDescription())) {
      holder.mTextViewSectionSubTitle.setVisibility(View.VISIBLE);
      holder.mTextViewSectionSubTitle.setText(item.getDescription());
    } else {
      holder.mTextViewSectionSubTitle.setVisibility(View.GONE);
    }
  }

  // Bind section deal
  private void bindDealCarousel(DealCarouselViewHolder holder, int position) {
    // Copies the model into a new FilteredSectionModel on every bind; that object carries the
    // title, count, filters, deals and divider flag to the deal adapter, the see all handler and
    // the listener.
    ItemDealCarouselCampaignDetail item = (ItemDealCarouselCampaignDetail) items.get(position);

    FilteredSectionModel sectionModel = new FilteredSectionModel();
    sectionModel.setTitle(item.getSectionName());
    sectionModel.setDescription(item.getDescription());
    sectionModel.setCountDeal(item.getTotal());
    sectionModel.setFilterBy(item.getFilterBy());
    sectionModel.setFilterValue(item.getFilterValue());
    sectionModel.setDeals(item.getDeals());
    sectionModel.setTopDivider(item.isTopDivider());

    setDividerVisible(holder.mDivider, sectionModel.isTopDivider());

    // The count is wrapped in brackets, e.g. a total of 8 shows as "(8)".
    holder.mCountDealTextView.setText("(" + sectionModel.getCountDeal() + ")");

    holder.mLinearLayoutSeeAll.setOnClickListener(
        v -> onDealSeeAllClicked(sectionModel, v)
    );

    List<MainDealModel> deals = sectionModel.getDeals();

    if (deals != null) {
      // See all appears only with more than two deals: 3 deals show it, 2 hide it. A null deal
      // list hides it too and leaves the inner list as it was.
      holder.mLinearLayoutSeeAll.setVisibility(
          deals.size() > 2 ? View.VISIBLE : View.GONE
      );
      MainDealHorizontalAdapter dealAdapter =
          (MainDealHorizontalAdapter) holder.mRecyclerViewDeal.getAdapter();
      // A new deal adapter is built when none is attached or it holds a different section object.
      // Deal taps report the position, deal and section, and the adapter's own view all request
      // goes to the listener without the temporary disable used by the header link.
      if (dealAdapter == null || dealAdapter.getSection() != sectionModel) {
        dealAdapter = new MainDealHorizontalAdapter(context,
            new MainDealHorizontalAdapter.DealClickListener() {
              @Override
              public void onDealClicked(MainDealModel deal, FilteredSectionModel section, int pos) {
                if (listener != null) {
                  listener.onDealClicked(pos, deal, section);
                }
              }

              @Override
              public void onViewAllClicked(FilteredSectionModel section) {
                if (listener != null) {
                  listener.onDealSeeAllClicked(section);
                }
              }
            });

        holder.mRecyclerViewDeal.setAdapter(dealAdapter);
        dealAdapter.setSection(sectionModel);
        // Cache sized to the deal count and the shared deal pool attached, as for products.
        holder.mRecyclerViewDeal.setItemViewCacheSize(dealAdapter.getItemCount());
        holder.mRecyclerViewDeal.setRecycledViewPool(dealViewPool);
      }
    } else {
      holder.mLinearLayoutSeeAll.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(sectionModel.getTitle())) {
      holder.mTitleTextView.setVisibility(View.VISIBLE);
      holder.mTitleTextView.setText(sectionModel.getTitle());
    } else {
      // Without a title the product carousel rule applies: keep the title's space if see all is
      // visible, else collapse both.
      if (holder.mLinearLayoutSeeAll.getVisibility() == View.VISIBLE) {
        holder.mTitleTextView.setVisibility(View.INVISIBLE);
      } else {
        holder.mTitleTextView.setVisibility(View.GONE);
        holder.mLinearLayoutSeeAll.setVisibility(View.GONE);
      }
    }

    if (!TextUtils.isEmpty(sectionModel.getDescription())) {
      holder.mSubTitle.setVisibility(View.VISIBLE);
      holder.mSubTitle.setText(sectionModel.getDescription());
    } else {
      holder.mSubTitle.setVisibility(View.GONE);
    }

    // The cast assumes the deal list sits in a RelativeLayout. The list loses its top gap when
    // title, see all and subtitle are all GONE, so it starts flush at the top; otherwise it gets
    // the dimen_size_12dp offset.
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) holder.mRecyclerViewDeal.getLayoutParams();
    if (holder.mSubTitle.getVisibility() == View.GONE
        && holder.mLinearLayoutSeeAll.getVisibility() == View.GONE
        && holder.mTitleTextView.getVisibility() == View.GONE) {
      layoutParams.topMargin = 0;
    } else {
      layoutParams.topMargin = context.getResources()
          .getDimensionPixelOffset(R.dimen.dimen_size_12dp);
    }
  }

  // Bind mini stamp item
  private void bindMiniStamp(MiniStampHolder holder, int position) {
    // Shows either redeem now or collect more, never both. isRedeem is true once the voucher count
    // reaches the max, e.g. 5 of 5, and then only an enabled completion button can show; at 4 of 5
    // only an enabled main button can show. A null or disabled button hides its view, so both can
    // end up hidden.
    final ItemMiniStampCampaignDetail miniStamp =
        (ItemMiniStampCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, miniStamp.isTopDivider());

    if (!TextUtils.isEmpty(miniStamp.getSectionName())) {
      holder.mTitle.setVisibility(View.VISIBLE);
      holder.mTitle.setText(miniStamp.getSectionName());
    } else {
      holder.mTitle.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(miniStamp.getDescription())) {
      holder.mDescription.setVisibility(View.VISIBLE);
      holder.mDescription.setText(miniStamp.getDescription());
    } else {
      holder.mDescription.setVisibility(View.GONE);
    }

    boolean isRedeem = miniStamp.getVouchersCount() >= miniStamp.getMaxCount();
    boolean canRedeem = miniStamp.getCompletionButton() != null && miniStamp.getCompletionButton().isEnable();
    boolean canCollect = miniStamp.getMainButton() != null
        && miniStamp.getMainButton().isEnable();

    holder.mBtnRedeemNow.setVisibility(canRedeem && isRedeem ? View.VISIBLE : View.GONE);
    holder.mBtnCollectMore.setVisibility(canCollect && !isRedeem ? View.VISIBLE : View.GONE);

    // Visible implies canRedeem, so the completion button is non-null here.
    if (holder.mBtnRedeemNow.getVisibility() == View.VISIBLE) {

      if (!TextUtils.isEmpty(miniStamp.getCompletionButton().getButtonName())) {
        holder.mBtnRedeemNow.setText(miniStamp.getCompletionButton().getButtonName());
      } else {
        holder.mBtnRedeemNow.setText(context.getResources().getString(R.string.text_redeem_now));
      }

      // With a name present, the plain text set above is replaced by its HTML-parsed form; without
      // one the string resource stays.
      if (!TextUtils.isEmpty(miniStamp.getCompletionButton().getButtonName())) {
        holder.mBtnRedeemNow.setText(Html.fromHtml(miniStamp.getCompletionButton().getButtonName()));
      }

      // Styles the button from the model's fill and border colors with the dimen_size_1dp stroke,
      // passing two resource colors as the remaining arguments.
      ViewColorUtils.setBackgroundAndStroke(holder.mBtnRedeemNow,
          miniStamp.getCompletionButton().getButtonFillColor(),
          miniStamp.getCompletionButton().getButtonBorderColor(),
          context.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp),
          context.getResources().getColor(R.color.rgb_62_200_211),
          context.getResources().getColor(R.color.rgb_62_200_211));
    }

    // Same naming and styling steps for collect more; canCollect already ensured the main button
    // is non-null.
    if (holder.mBtnCollectMore.getVisibility() == View.VISIBLE) {
      if (!TextUtils.isEmpty(miniStamp.getMainButton().getButtonName())) {
        holder.mBtnCollectMore.setText(miniStamp.getMainButton().getButtonName());
      } else {
        holder.mBtnCollectMore.setText(context.getResources().getString(R.string.text_collect_more));
      }

      if (!TextUtils.isEmpty(miniStamp.getMainButton().getButtonName())) {
        holder.mBtnCollectMore.setText(Html.fromHtml(miniStamp.getMainButton().getButtonName()));
      }

      ViewColorUtils.setBackgroundAndStroke(holder.mBtnCollectMore,
          miniStamp.getMainButton().getButtonFillColor(),
          miniStamp.getMainButton().getButtonBorderColor(),
          context.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp),
          context.getResources().getColor(R.color.ms_whiteTwo),
          context.getResources().getColor(R.color.ms_denim));
    }

    holder.mMiniStampProgressBar.bind(miniStamp);

    // Handlers are set even while a button is hidden. Each tap disables the view for a while
    // against repeat taps and passes the button's current label, which may be the HTML-parsed
    // name, to the listener.
    holder.mBtnRedeemNow.setOnClickListener(view -> {
      ViewTextUtils.disableViewTemporarily(view);
      if (listener != null) {
        String ctaText = holder.mBtnRedeemNow.getText().toString();
        listener.onRedeemNowClicked(ctaText, miniStamp);
      }
    });

    holder.mBtnCollectMore.setOnClickListener(view -> {
      ViewTextUtils.disableViewTemporarily(view);
      if (listener != null && miniStamp.getMainButton() != null) {
        String ctaText = holder.mBtnCollectMore.getText().toString();
        listener.onCollectMoreClicked(ctaText, miniStamp);
      }
    });
  }

  // Bind Marketing Message
  private void bindMarketingMessage(MarketingMessageHolder holder, int position) {
    final ItemMarketingMessageCampaignDetail marketingMessage =
        (ItemMarketingMessageCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, marketingMessage.isTopDivider());
    // position + 1 is the next row; its type decides whether this row keeps its bottom padding.
    applyItemPadding(holder.itemView, position + 1);

    // Icons are loaded only when a URL is given, with a bundled drawable as placeholder, and
    // hidden otherwise.
    if (!TextUtils.isEmpty(marketingMessage.getLogoImage())) {
      holder.mIcon.setVisibility(View.VISIBLE);
      ImageUtils.loadImageWithGlide(context, holder.mIcon, marketingMessage.getLogoImage(),
          R.drawable.ic_green_star);
    } else {
      holder.mIcon.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(marketingMessage.getNextIconImage())) {
      holder.mIconArrow.setVisibility(View.VISIBLE);
      ImageUtils.loadImageWithGlide(context, holder.mIconArrow, marketingMessage.getNextIconImage(),
          R.drawable.ic_activity_item_details_navigation);
    } else {
      holder.mIconArrow.setVisibility(View.GONE);
    }

    holder.mMessage.setText(marketingMessage.getPromotionMessage());

    // The whole row is the tap target.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onMarketingMessageClicked(marketingMessage);
        }
      }
    });
  }

  //Bind Play Board Component
  private void bindPlayBoard(final PlayBoardHolder holder, int position) {
    final ItemPlayBoardCampaignDetail playBoard =
        (ItemPlayBoardCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, playBoard.isTopDivider());
    applyItemPadding(holder.itemView, position + 1);

    // The callback is replaced on each bind so a stamp tap reports the model now bound, not one
    // from an earlier position.
    holder.mGameBoard.setPlayBoardCallback(new GameBoardView.PlayBoardCallback() {
      @Override
      public void onStampClick() {

        if (listener != null) {
          listener.onPlayBoardClicked(playBoard);
        }
      }
    });

    // The width must be set before render is called with the model.
    holder.mGameBoard.setListWidth(listWidth);
    holder.mGameBoard.render(playBoard);
  }

  //Bind Call Out Component
  private void bindCalloutBanner(CalloutBannerViewHolder holder, int position) {
    final ItemCalloutCampaignDetail callout =
        (ItemCalloutCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, callout.isTopDivider());

    if (!TextUtils.isEmpty(callout.getTitle())) {
      holder.mTitle.setText(callout.getTitle());
    }

    if (!TextUtils.isEmpty(callout.getDescription())) {
      holder.mDescription.setText(callout.getDescription());
    }

    // The logo falls back to the callout drawable; the next icon passes 0 as its placeholder.
    ImageUtils.loadImageWithGlide(context, holder.mLogo,
        callout.getLogoImage(), R.drawable.callout_banner_logo);
    ImageUtils.loadImageWithGlide(context, holder.mIconNext,
        callout.getNextIconImage(), 0);

    // A row tap goes through onCalloutClicked, which disables the row briefly and reports the
    // section name.
    holder.itemView.setOnClickListener(v -> onCalloutClicked(callout, v));
  }

  //Bind Card Carousel Component
  private void bindCardCarousel(CardCarousel holder, int position) {
    final ItemCardCarouselCampaignDetail cardCarousel =
        (ItemCardCarouselCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, cardCarousel.isTopDivider());

    // The title container collapses only when both title and description are empty; otherwise each
    // of the two is shown or hidden on its own.
    if (TextUtils.isEmpty(cardCarousel.getSectionName()) && TextUtils.isEmpty(cardCarousel.getDescription())) {
      holder.mContainerTitle.setVisibility(View.GONE);
    } else {
      holder.mContainerTitle.setVisibility(View.VISIBLE);

      if (!TextUtils.isEmpty(cardCarousel.getSectionName())) {
        holder.mTitle.setVisibility(View.VISIBLE);
        holder.mTitle.setText(cardCarousel.getSectionName());
      } else {
        holder.mTitle.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(cardCarousel.getDescription())) {
        holder.mDescription.setVisibility(View.VISIBLE);
        holder.mDescription.setText(cardCarousel.getDescription());
      } else {
        holder.mDescription.setVisibility(View.GONE);
      }
    }

    // A null or empty reward list hides the inner list and skips the see all setup.
    if (cardCarousel.getCampaignRewards() == null || cardCarousel.getCampaignRewards().isEmpty()) {
      holder.mList.setVisibility(View.GONE);
    } else {

      if (!cardCarousel.isSeeAllButton()) {
        holder.mSeeAll.setVisibility(View.GONE);
      } else {
        holder.mSeeAll.setVisibility(View.VISIBLE);
        // The see all label is a format string filled with the total reward count.
        holder.mSeeAll.setText(context.getResources()
            .getString(R.string.text_see_all, cardCarousel.getTotalReward()));
      }

      holder.mSeeAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewTextUtils.disableViewTemporarily(v);

          if (listener != null) {
            listener.onCardSeeAllClicked(cardCarousel);
          }
        }
      });

      holder.mList.setVisibility(View.VISIBLE);

      CardCarouselAdapter cardCarouselAdapter =
          (CardCarouselAdapter) holder.mList.getAdapter();

      // If the same reward list object is already shown, the adapter and its scroll position are
      // kept and binding stops here. The layout manager step below is skipped in that case.
      if (cardCarouselAdapter != null
          && cardCarouselAdapter.getItems() == cardCarousel.getCampaignRewards()) {
        return;
      }

      // A new horizontal, vertical-scroll-disabled layout manager is made whenever a new card
      // adapter is needed.
      LinearLayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
              return false;
            }
          };
      holder.mList.setLayoutManager(layoutManager);

      cardCarouselAdapter =
          new CardCarouselAdapter(context, new CardCarouselAdapter.CardActionListener() {
            @Override
            public void onRewardSelected(CampaignDetailReward item) {
              // Reward taps are tracked with analytics, carrying the reward name, only when a
              // listener is present, and are then forwarded.
              if (listener != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("rewardName", item.getReward());
                AnalyticsTracker.trackButtonTapWithData(
                  context,
                  "CampaignDetailScreen",
                  "RewardItemButton",
                  "Campaign Detail",
                  "Tap on Reward Button",
                  jsonObject
                );
                listener.onRewardSelected(item);
              }
            }

            @Override
            public void onViewAllRequested() {
              if (listener != null) {
                listener.onCardViewAllRequested(cardCarousel);
              }
            }
          }, cardCarousel.isSeeAllButton());
      holder.mList.setAdapter(cardCarouselAdapter);
      cardCarouselAdapter.setItems(cardCarousel.getCampaignRewards());
    }
  }

  // Bind Action List
  private void bindActionList(ActionListHolder holder, int position) {
    final ItemActionListCampaignDetail actionList =
        (ItemActionListCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, actionList.isTopDivider());

    // A null or empty section name shows as an empty title.
    String title = TextUtils.isEmpty(actionList.getSectionName()) ? "" : actionList.getSectionName();
    holder.mTitle.setText(title);

    // A completed count is appended with a leading space, e.g. "2" becomes " 2"; an empty value
    // gives "".
    holder.mExtraTitle.setText(
        TextUtils.isEmpty(actionList.getNumberOfCompletedAction()) ? "" : " " + actionList.getNumberOfCompletedAction()
    );

    if (!TextUtils.isEmpty(actionList.getDescription())) {
      holder.mDescription.setVisibility(View.VISIBLE);

      // The description is rendered as HTML, with links that go to onDescriptionLinkClicked.
      ViewTextUtils.setHtmlTextWithLinks(context, holder.mDescription, actionList.getDescription(),
          (text) -> onDescriptionLinkClicked(text));
    } else {
      holder.mDescription.setVisibility(View.GONE);
    }

    if (actionList.getActionList() == null || actionList.getActionList().isEmpty()) {
      holder.mList.setVisibility(View.GONE);
    } else {
      holder.mList.setVisibility(View.VISIBLE);

      // More than five actions adds the toggle: with 7 actions, collapsed shows the first 5 with
      // "See more" and the arrow at 0 degrees; expanded shows all 7 with "See less" and the arrow
      // turned 180.
      if (actionList.getActionList().size() > 5) {
        holder.mContainerSeeMore.setVisibility(View.VISIBLE);
        holder.mImageSeeMoreLess.setRotation(actionList.isSeeLess() ? 180 : 0);
        holder.mTextSeeMoreLess.setText(actionList.isSeeLess() ? "See less" : "See more");
        holder.mContainerSeeMore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The listener receives the new state before the model flips; the row is then rebound
            // at its current adapter position to show the changed list.
            if (listener != null) {
              listener.onSeeLessToggled(!actionList.isSeeLess());
            }
            actionList.setSeeLess(!actionList.isSeeLess());
            notifyItemChanged(holder.getAdapterPosition());
          }
        });
      } else {
        holder.mContainerSeeMore.setVisibility(View.GONE);
      }

      // A new action adapter and vertical layout manager are set on every bind, so nothing from
      // the previous bind carries over.
      ActionListAdapter adapter =
          new ActionListAdapter(context, new ActionListAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(ActionListModel item) {
              if (listener != null) {
                listener.onActionClicked(item);
              }
            }
          });
      holder.mList.setLayoutManager(new LinearLayoutManager(context));
      holder.mList.setAdapter(adapter);

      // isSeeLess true means expanded and passes the full list. Otherwise lists of up to 5 pass
      // whole and longer ones pass subList(0, 5), a view of the model's list rather than a copy.
      adapter.setItems(
          (actionList.isSeeLess()) ? actionList.getActionList() :
              (
                  actionList.getActionList().size() < 6) ? actionList.getActionList() : actionList.getActionList().subList(0, 5));
    }
  }

  // Bind Description
  private void bindDescription(DescriptionHolder holder, int position) {
    final ItemTextCampaignDetail description =
        (ItemTextCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, description.isTopDivider());

    // The text is shown as HTML; its links go to onTextLinkClicked and open in-app.
    ViewTextUtils.setHtmlTextWithLinks(context, holder.mDescription, description.getDescription(),
        (text) -> onTextLinkClicked(text));
  }

  // Bind Banner
  private void bindBanner(BannerHolder holder, int position) {
    final ItemBannerCampaignDetail banner = (ItemBannerCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, banner.isTopDivider());

    // A null banner list leaves the pager untouched, including any adapter from an earlier bind.
    if (banner.getBanners() == null) {
      return;
    }

    DealBannerAdapter dealBannerAdapter =
        (DealBannerAdapter) holder.customViewPager.getAdapter();
    // Setup runs only when no adapter is attached or it holds a different banner list object, so
    // rebinding the same list keeps the current page and auto scroll going.
    if (dealBannerAdapter == null || dealBannerAdapter.getDeals() != banner.getBanners()) {

      final DealBannerAdapter adapter = new DealBannerAdapter(context, 0.95f);
      adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
        @Override
        public void onPageSelected(int pos) {
          // The banner adapter can move the pager itself through this callback.
          holder.customViewPager.setCurrentItem(pos);
        }

        @Override
        public void onBannerClick(MainDealModel deal) {
          if (listener != null) {
            listener.onBannerClicked(deal);
          }
        }
      });
      holder.customViewPager.setAdapter(adapter);
      adapter.setDeals(banner.getBanners());
      // Keeps up to 10 pages on each side alive instead of the default 1.
      holder.customViewPager.setOffscreenPageLimit(10);
      holder.customViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // Equal side padding with clipToPadding off lets neighbouring pages show in the padding, and
      // the page margin uses the same dimension to space them.
      int padding =
          context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
      holder.customViewPager.setPadding(padding, 0, padding, 0);
      holder.customViewPager.setClipToPadding(false);
      holder.customViewPager.setPageMargin(padding);
      // On a real page change the adapter position and the dot follow; auto scroll stops while the
      // user drags and restarts once scrolling settles.
      holder.customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
        @Override
        public void onRealPageSelected(int pos, int dotPos) {
          adapter.setPosition(pos);
          holder.mCarouselIndicatorView.selectDot(dotPos);
        }

        @Override
        public void onScrollStarted() {
          adapter.stopAutoScroll();
        }

        @Override
        public void onScrollSettled() {
          adapter.startAutoScroll();
        }
      });

      // Dots appear only for more than one banner, counted by the adapter's deal count.
      if (banner.getBanners().size() > 1) {
        holder.mCarouselIndicatorView.setVisibility(View.VISIBLE);
        holder.mCarouselIndicatorView.setUpDotIndicator(adapter.getDealCount());
      } else {
        holder.mCarouselIndicatorView.setVisibility(View.GONE);
      }

      // Starts at the passport position when the adapter reports one, else at a random start
      // position.
      int passportIndex = adapter.getPassportPosition();
      if (passportIndex != -1) {
        holder.customViewPager.setCurrentItem(passportIndex);
      } else {
        holder.customViewPager.setCurrentItem(adapter.getRandomStartPosition());
      }

      // Auto scroll starts only here, when a new adapter has just been set up.
      adapter.startAutoScroll();
    }
  }

  // Bind Call To Action
  private void bindCta(CtaHolder holder, int position) {
    final ItemCtaCampaignDetail cta = (ItemCtaCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, cta.isTopDivider());

    holder.mButtonName.setText(cta.getButtonName());

    // The temporary disable guards against repeated taps before the listener gets the model.
    holder.mCtaButton.setOnClickListener(view -> {
      ViewTextUtils.disableViewTemporarily(view);
      if (listener != null) {
        listener.onCtaClicked(cta);
      }
    });
  }

  /**
   * Rebuilds the steps list from scratch on each bind.
   */
  private void bindHowItWork(HowItWorkHolder holder, int position) {
    final ItemHowItWorkCampaignDetail howItWork =
        (ItemHowItWorkCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, howItWork.isTopDivider());

    holder.mTitle.setText(howItWork.getSectionName());
    // Cleared first so a recycled row doesn't keep steps from its last bind.
    holder.mContainerHowItWork.removeAllViews();

    if (howItWork.getHowItWork() != null) {
      LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      // One step view per string, numbered from 1. The first hides its top line and the last its
      // bottom line: with 3 steps, step 1 has no top line and step 3 no bottom line; a single step
      // hides both.
      for (int i = 0; i < howItWork.getHowItWork().size(); i++) {
        String step = howItWork.getHowItWork().get(i);
        View view = layoutInflater.inflate(
            R.layout.item_referral_step_how_it_work,
            holder.mContainerHowItWork, false);

        TextView tvStepName = view.findViewById(R.id.tv_step_name);
        TextView tvStepNo = view.findViewById(R.id.tv_step_number);
        View lineTop = view.findViewById(R.id.line_top);
        View lineBottom = view.findViewById(R.id.line_bottom);
        tvStepName.setText(step);
        tvStepNo.setText((i + 1) + "");
        if (i == 0) {
          lineTop.setVisibility(View.GONE);
        }
        if (i == howItWork.getHowItWork().size() - 1) {
          lineBottom.setVisibility(View.GONE);
        }
        holder.mContainerHowItWork.addView(view);
      }
    }
  }

  private void bindMoreQuestion(MoreQuestionHolder holder, int position) {
    final ItemFAQCampaignDetail faq =
        (ItemFAQCampaignDetail) items.get(position);

    setDividerVisible(holder.mDivider, faq.isTopDivider());

    // The label comes from resources; a link tap ignores its text and uses the model's FAQ URL.
    ViewTextUtils.setHtmlLinks(holder.tvLinkFAQ,
        context.getResources().getString(R.string.refer_faq_label),
        (text) -> onFaqLinkClicked(faq, text));
  }

  private void setDividerVisible(View divider, boolean visible) {
    if (visible) {
      divider.setVisibility(View.VISIBLE);
    } else {
      divider.setVisibility(View.GONE);
    }
  }

  // Drops the bottom padding when the next item is a marketing message, a play board
  // or shows its own divider
  private void applyItemPadding(View view, int position) {
    // When position is past the last row, this row has no next item and its padding is left as it
    // was.
    if (position <= items.size() -1) {
      int nextItemType = getItemViewType(position);
      if (TYPE_MARKETING_MESSAGE == nextItemType ||
          TYPE_PLAY_BOARD == nextItemType ||
          isFullWidthItem(position)) {
        // Zero padding when the next row is a marketing message or play board or shows its top
        // divider; the dimen_size_16dp bottom padding otherwise.
        view.setPadding(0, 0, 0, 0);
      } else {
        view.setPadding(0, 0, 0,
            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp));
      }
    }
  }

  /**
   * Returns the item's top divider flag; items that aren't BaseCampaignItem are cast to
   * BaseCtaCampaignDetail.
   */
  private boolean isFullWidthItem(int position) {
    Object item = items.get(position);

    boolean isFullWidth;

    if (item instanceof BaseCampaignItem) {
      isFullWidth = ((BaseCampaignItem) items.get(position)).isTopDivider();
    } else {
      isFullWidth = ((BaseCtaCampaignDetail)item).isTopDivider();
    }
    return isFullWidth;
  }

  /**
   * Empty URLs are dropped; others go to onTextLinkTapped with the in-app browser flag true.
   */
  private void onTextLinkClicked(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (listener != null) {
        listener.onTextLinkTapped(url, true);
      }
    }
  }

  /**
   * Same filter, but reports through onDescriptionLinkOpened; used for action list descriptions.
   */
  private void onDescriptionLinkClicked(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (listener != null) {
        listener.onDescriptionLinkOpened(url, true);
      }
    }
  }

  /**
   * Used for availability descriptions; reports through onTextLinkTapped like plain text links.
   */
  private void onDescriptionLinkTapped(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (listener != null) {
        listener.onTextLinkTapped(url, true);
      }
    }
  }

  private void onCalloutClicked(ItemCalloutCampaignDetail view, View v) {
    ViewTextUtils.disableViewTemporarily(v);
    if (listener != null) {
      listener.onCalloutClicked(view.getSectionName(), view);
    }
  }

  private void onFaqLinkClicked(ItemFAQCampaignDetail item, String text) {
    // Forwards only when the model has a FAQ URL, together with its open-in setting.
    if (!TextUtils.isEmpty(item.getFaqUrl())) {
      if (listener != null) {
        listener.onFaqLinkClicked(item.getFaqUrl(), item.getOpenFAQIn());
      }
    }
  }

  /**
   * Same toggle as the action list: the listener gets the new state, the model flips and the row
   * rebinds.
   */
  private void onStockSeeMoreClicked(ItemECVAvailabilityCampaignDetail item, SectionECVAvailabilityViewHolder holder, View v) {
    if (listener != null) {
      listener.onSeeLessToggled(!item.isSeeLess());
    }
    item.setSeeLess(!item.isSeeLess());
    notifyItemChanged(holder.getAdapterPosition());
  }

  private void onDealSeeAllClicked(FilteredSectionModel section, View v) {
    ViewTextUtils.disableViewTemporarily(v);
    if (listener != null) {
      listener.onDealSeeAllClicked(section);
    }
  }

  /**
   * The view is disabled only when a listener exists. openIn is true only when the open URL
   * setting equals "In-app Browser", ignoring case.
   */
  private void onProductSeeAllClicked(ItemProductCarouselCampaignDetail section, View v) {
    if (listener != null) {
      ViewTextUtils.disableViewTemporarily(v);
      listener.onProductSeeAll(section.getViewAllUrl(), "In-app Browser".equalsIgnoreCase(section.getOpenUrlIn()));
    }
  }

  /**
   * Header and subheader are hidden when empty; heat map bars fill a vertical, non-scrolling list
   * with a new adapter on each bind.
   */
  private void bindEcvAvailability(SectionECVAvailabilityViewHolder holder, int position){
    ItemECVAvailabilityCampaignDetail item = (ItemECVAvailabilityCampaignDetail) items.get(position);
    setDividerVisible(holder.mDivider, item.isTopDivider());

    String sectionTitle = item.getSectionName();
    String sectionDescription = item.getDescription();

    if (!TextUtils.isEmpty(sectionTitle)) {
      holder.mSectionTitle.setVisibility(View.VISIBLE);
      holder.mSectionTitle.setText(sectionTitle);
    } else {
      holder.mSectionTitle.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(sectionDescription)) {
      holder.mSectionDescription.setVisibility(View.VISIBLE);

      ViewTextUtils.setHtmlTextWithLinks(context, holder.mSectionDescription, sectionDescription,
              (text) -> onDescriptionLinkTapped(text));
    } else {
      holder.mSectionDescription.setVisibility(View.GONE);
    }

    // Raw list from the model; null or empty hides the list and skips the toggle setup.
    List listMapper = item.getHeatMapBars();
    if (listMapper == null || listMapper.isEmpty()) {
      holder.mStockAvailabilityRecyclerView.setVisibility(View.GONE);
    } else {
      holder.mStockAvailabilityRecyclerView.setVisibility(View.VISIBLE);

      // Same five-row threshold and labels as in bindActionList.
      if(listMapper.size() > 5){
        holder.mContainerSeeMore.setVisibility(View.VISIBLE);
        holder.mImageSeeMoreLess.setRotation(item.isSeeLess() ? 180 : 0);
        holder.mTextSeeMoreLess.setText(item.isSeeLess() ? "See less" : "See more");
        holder.mContainerSeeMore.setOnClickListener(v -> onStockSeeMoreClicked(item, holder, v));
      } else {
        holder.mContainerSeeMore.setVisibility(View.GONE);
      }

      LinearLayoutManager layoutManager =
              new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                  return false;
                }
              };

      StockProgressBarAdapter adapter = new StockProgressBarAdapter(context);

      holder.mStockAvailabilityRecyclerView.setLayoutManager(layoutManager);
      holder.mStockAvailabilityRecyclerView.setAdapter(adapter);

      // Expanded shows all bars; collapsed shows up to the first 5, e.g. with 8 bars only bars 0
      // to 4 are shown.
      adapter.setItems(
              (item.isSeeLess()) ? listMapper :
                      (listMapper.size() < 6) ? listMapper : listMapper.subList(0, 5));

    }

  }

  /**
   * Implemented by whoever creates the adapter; every call comes from a tap handler in this
   * adapter and only when a listener is set.
   */
  public interface CampaignDetailListener {
    void onBannerClicked(MainDealModel deal);
    void onTextLinkTapped(String text, boolean inAppBrowser);
    void onDescriptionLinkOpened(String text, boolean b);
    void onCtaClicked(ItemCtaCampaignDetail cta);
    void onFaqLinkClicked(String url, String openFaqIn);
    void onCardSeeAllClicked(CTABaseModel item);
    void onSeeLessToggled(boolean isSeeLess);
    void onActionClicked(ActionListModel actionModel);
    void onProductClicked(ECMProductModel productModel);
    void onPlayBoardClicked(CTABaseModel playBoard);
    void onRedeemNowClicked(String text, ItemMiniStampCampaignDetail item);
    void onCollectMoreClicked(String text, ItemMiniStampCampaignDetail item);
    void onMarketingMessageClicked(CTABaseModel marketingMessage);
    void onDealClicked(int pos, MainDealModel deal, FilteredSectionModel dealSectionId);
    void onCardViewAllRequested(CTABaseModel item);
    void onDealSeeAllClicked(FilteredSectionModel section);
    void onProductSeeAll(String section, boolean openIn);
    void onRewardSelected(CampaignDetailReward reward);
    void onCalloutClicked(String text, CTABaseModel item);
  }
}
