/*
 * Shows a list of GiftingTemplateModel entries as selectable cards, with one special entry whose
 * id is "default_none_id" drawn from a separate layout. setTemplates stores the list and redraws
 * it. getItemViewType picks viewTypeNone or viewTypeItem from the id, onCreateViewHolder inflates
 * the matching layout into the shared TemplateViewHolder, and onBindViewHolder fills it. A tap on
 * any card, including the special one, briefly disables the card and passes its template to
 * TemplateSelectListener.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class TemplateCarouselHorizontalAdapter extends RecyclerView.Adapter {
  private Context context;
  private TemplateSelectListener listener;
  private List<GiftingTemplateModel> templates;
  private final int viewTypeNone = 0;
  private final int viewTypeItem = 1;
  public TemplateCarouselHorizontalAdapter(Context context, TemplateSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // With no list yet, there are no rows.
    if (templates != null) return templates.size();
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    GiftingTemplateModel template = templates.get(position);
    String id = template.getId();
    // Only this exact, case-sensitive id marks the special entry. All other ids, including null,
    // count as regular templates.
    boolean isNoneItem = "default_none_id".equals(id);
    return isNoneItem ? viewTypeNone : viewTypeItem;
  }

  public void setTemplates(List<GiftingTemplateModel> templates) {
    // The list is kept by reference, and every row is rebuilt after the change.
    this.templates = templates;
    notifyDataSetChanged();
  }

  public interface TemplateSelectListener {
    void onTemplateSelected(GiftingTemplateModel template);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    final TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
    final GiftingTemplateModel template = templates.get(position);
    holder.tvDescription.setText(template.getTitle());

    // The type is recomputed from the model with the same id check that getItemViewType uses, not
    // read from the holder.
    boolean isTemplateItem = viewTypeItem == getItemViewType(position);
    if (isTemplateItem) {
      // The label views can be null when the inflated layout lacks them. The label shows only when
      // the label text is non-empty.
      if (holder.tvLabel != null && holder.llLabel != null) {
        if (!TextUtils.isEmpty(template.getTemplateLabel())) {
          holder.tvLabel.setText(template.getTemplateLabel());
          holder.llLabel.setVisibility(View.VISIBLE);
        } else {
          holder.llLabel.setVisibility(View.GONE);
        }
      }
      ImageUtils.loadImageWithGlide(context, holder.ivTemplateThumbnail, template.getThumbnailImage(), R.drawable.logo_capitastar_square);
    } else {
      // The special entry always shows the fixed none icon instead of a loaded image.
      holder.ivTemplateThumbnail.setImageResource(R.drawable.ic_template_none);
    }
    holder.cardView.setOnClickListener(view -> {
      onTemplateClick(template, view);
    });
  }

  private void onTemplateClick(GiftingTemplateModel template, View view) {
    ViewTextUtils.disableViewTemporarily(view);
    listener.onTemplateSelected(template);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view;
    // Both layouts feed the same holder class, so each must supply the views its binding requires.
    if (viewTypeItem == viewType) {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_view_carousel, viewGroup, false);
    } else {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_view_carousel_none, viewGroup, false);
    }
    return new TemplateViewHolder(view);
  }

  public class TemplateViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_thumbnail)
    public ImageView ivTemplateThumbnail;
    @Nullable
    @BindView(R.id.ll_label)
    public LinearLayout llLabel;
    @Nullable
    @BindView(R.id.tv_label)
    public TextView tvLabel;
    @BindView(R.id.card_view)
    public CardView cardView;
    @BindView(R.id.ecv_gifting_template_description)
    public TextView tvDescription;

    public TemplateViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
