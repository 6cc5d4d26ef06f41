/*
 * Shows one row per VoucherDisplayModel. Each row has the voucher name, a status text in the
 * model's font colour, and a progress bar set to the model's heat map percent with a two-colour
 * gradient. bindItem reads the model and hands the bar, both gradient strings and the percent to
 * applyProgressGradient. That method finds the GradientDrawable behind the bar's progress layer
 * and recolours it. getInnerDrawable reaches inside the ClipDrawable that wraps the progress
 * layer, using reflection on older platforms. Until setItems is called the list is null and no
 * rows show.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.campaigndetail.model.VoucherDisplayModel;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

import app.logging.AppLogger;

import java.lang.reflect.Field;
import java.util.List;

public class StockProgressBarAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;

    public StockProgressBarAdapter(Context context) {
        this.context = context;
    }

    /**
     * On API 23 and above the public getDrawable is used. Below that, the private mDrawable field
     * is read by reflection. If the field is missing or cannot be read, the stack trace is printed
     * and null is returned, which the caller treats as having no gradient.
     */
    private Drawable getInnerDrawable(ClipDrawable drawable) {
        Drawable innerDrawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            innerDrawable = drawable.getDrawable();
        } else {
            // ClipDrawable#getDrawable is not available before API 23
            try {
                Field f = ClipDrawable.class.getDeclaredField("mDrawable");
                f.setAccessible(true);
                innerDrawable = (Drawable) f.get(drawable);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return innerDrawable;
    }

    /**
     * An invalid or missing colour falls back to the ms_whiteSix resource colour, separately for
     * each end. The bar's drawable may be a LayerDrawable whose progress layer is a ClipDrawable
     * wrapping a GradientDrawable, or a bare GradientDrawable; any other shape logs an error. Any
     * exception, such as a progress layer that is not a ClipDrawable or is absent, is logged and
     * swallowed.
     */
    private void applyProgressGradient(ProgressBar progressBar, String lightColor, String darkColor, final int progress) {

        int defaultColor = context.getResources().getColor(R.color.ms_whiteSix);
        int firstGradient = ViewColorUtils.isValidColor(lightColor) ? ViewColorUtils.parseColor(lightColor) : defaultColor;
        int secondGradient = ViewColorUtils.isValidColor(darkColor) ? ViewColorUtils.parseColor(darkColor) : defaultColor;
        try {
            Drawable progressDrawable = progressBar.getProgressDrawable();
            boolean layerList = progressDrawable instanceof LayerDrawable;
            Drawable innerDrawable = null;
            GradientDrawable gradientDrawable = null;
            int[] colorList = new int[2];

            if (layerList) {
                LayerDrawable progressLayerDrawable = (LayerDrawable) progressDrawable;
                Drawable progressClipDrawable = progressLayerDrawable.findDrawableByLayerId(android.R.id.progress);
                ClipDrawable clipDrawable = (ClipDrawable) progressClipDrawable;
                innerDrawable = getInnerDrawable(clipDrawable);

                if (innerDrawable instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) innerDrawable;
                }
            } else if (progressDrawable instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) progressDrawable;
            }

            if (gradientDrawable != null) {
                colorList[0] = firstGradient;
                colorList[1] = secondGradient;

                // The first colour becomes the gradient's start and the second its end. Progress
                // is set only when a gradient was found, so a bar without one keeps its previous
                // progress.
                gradientDrawable.setColors(colorList);
                progressBar.setProgress(progress);
            } else {
                AppLogger.error("Error: Unable to set gradient color to progress bar");
            }

        } catch (Exception e) {
            AppLogger.errorWithException("Error: ", e);
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void bindItem(final StockProgressBarViewHolder holder, int position) {
        // The title stays empty when the voucher name is null or empty, so a recycled row never
        // shows an old name.
        String title = "";

        VoucherDisplayModel heatMap = (VoucherDisplayModel) items.get(position);
        if (!TextUtils.isEmpty(heatMap.getVoucherName())) {
            title = heatMap.getVoucherName();
        }

        String startGradient = heatMap.getDarkGradient();
        String endGradient = heatMap.getLightGradient();
        String fontColor = heatMap.getFontColour();

        // The percent goes straight to setProgress; ProgressBar clamps it to the bar's range, and
        // the maximum set in the layout decides how full the bar looks.
        int heatMapPercent = heatMap.getHeatMapPercent();

        holder.tvTitle.setText(title);
        holder.tvStockStatus.setText(heatMap.getDisplayText());
        holder.tvStockStatus.setTextColor(ViewColorUtils.isValidColor(fontColor) ? ViewColorUtils.parseColor(fontColor) : ViewColorUtils.parseColor(""));

        applyProgressGradient(holder.progressBarView, startGradient, endGradient, heatMapPercent);

    }

    @Override
    public StockProgressBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_stock_availability_heat_bar, parent, false);
        return new StockProgressBarViewHolder(v);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockProgressBarViewHolder stockProgressBarViewHolder = (StockProgressBarViewHolder) holder;
        bindItem(stockProgressBarViewHolder, position);
    }

    /**
     * ButterKnife fills these three fields in the constructor, before bindItem reads them.
     */
    class StockProgressBarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_stock_availability_title)
        CustomTextView tvTitle;
        @BindView(R.id.tv_stock_availability_status)
        CustomTextView tvStockStatus;
        @BindView(R.id.gradient_progressbar_view)
        ProgressBar progressBarView;

        public StockProgressBarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
