/*
 * Feeds a RecyclerView one flat list in which SectionHeader elements start sections and
 * MallLocationModel elements are checkable rows, and exposes those headers to a sticky-header
 * mechanism. View types come from each element's runtime class, so list order alone defines the
 * sections. Row taps go to an optional LocationClickListener. The adapter changes checked flags
 * only in clearSelection, which unchecks every location and redraws.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomCheckedTextView;
import com.zalverio.app.capitastar.module.dealscreen.model.MallLocationModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.SectionHeader;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.sticky.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallLocationFilterAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
    public interface LocationClickListener {
        void onLocationClick(MallLocationModel location);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_title)
        TextView mTvTitle;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.checked_text_view)
        CustomCheckedTextView mCheckedTextView;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Mixed raw list: any element that is not a SectionHeader is bound as a MallLocationModel.
     */
    private List items = new ArrayList();
    private LocationClickListener clickListener;

    /**
     * Does nothing while no listener is set; the tapped view is not passed on.
     */
    private void dispatchLocationClick(MallLocationModel item, View itemView) {
        if (this.clickListener != null) {
            this.clickListener.onLocationClick(item);
        }
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == ELEMENT_TYPE_HEADER;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Positions outside the list get NO_POSITION.
        if( itemPosition < 0 || itemPosition >= items.size()){
            return RecyclerView.NO_POSITION;
        }

        // Nearest section header at or before the item
        int headerPosition = RecyclerView.NO_POSITION;
        // Scans forward, remembering the last header seen, and stops at itemPosition: for [header,
        // a, b, header, c], position 2 gives 0 and 4 gives 3, a header maps to itself, and rows
        // before any header get NO_POSITION.
        for( int i = 0; i< items.size(); i++){
            if( items.get(i) instanceof SectionHeader ){
                headerPosition = i;
            }

            if( i == itemPosition ){
                return headerPosition;
            }
        }

        return RecyclerView.NO_POSITION;
    }



    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    private static final int ELEMENT_TYPE_HEADER = 1;
    private static final int ELEMENT_TYPE_CHILD  = 2;

    @Override
    public int getItemViewType(int position) {
        // Only the element's class decides, so a null element counts as a child.
        if( items.get(position) instanceof SectionHeader ){
            return ELEMENT_TYPE_HEADER;
        }
        return ELEMENT_TYPE_CHILD;
    }

    /**
     * Changes the models in place, so the list passed to setItems sees the cleared state;
     * notifyDataSetChanged then rebinds every row.
     */
    public void clearSelection(){
        for( Object obj : items){
            if( obj instanceof MallLocationModel ){
                ((MallLocationModel) obj).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Used by both onBindViewHolder and onBindHeaderViewHolder; position must index a
     * SectionHeader, or the cast throws ClassCastException.
     */
    public void bindHeader(HeaderHolder headerHolder , int position){
        SectionHeader header = (SectionHeader)items.get(position);
        headerHolder.mTvTitle.setText(ViewTextUtils.capitalize(header.getTitle()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_selector, parent, false);
        return new HeaderHolder(view);
    }

    public void setClickListener(LocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list itself and notifies no observers, so a redraw needs a separate
     * notify call.
     */
    public void setItems(List dataList){
        this.items = dataList;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type, fixed when onCreateViewHolder built it, picks the binding path.
        if( holder.getItemViewType() == ELEMENT_TYPE_HEADER ){
            bindHeader((HeaderHolder) holder, position);
            return;
        }

        if( holder.getItemViewType() == ELEMENT_TYPE_CHILD ){
            ItemHolder itemHolder = (ItemHolder)holder;
            MallLocationModel child = (MallLocationModel)items.get(position);
            itemHolder.mCheckedTextView.setText(child.getTitle());
            itemHolder.mCheckedTextView.setChecked(child.isChecked());
            // The listener is set again on each bind because holders are recycled; the lambda
            // captures the model at this position.
            holder.itemView.setOnClickListener(itemView -> dispatchLocationClick(child, itemView));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows reuse the sticky-header inflation, so both paths share one layout.
        if( viewType == ELEMENT_TYPE_HEADER ){
            return onCreateHeaderViewHolder(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_selector, parent, false);
        return new ItemHolder(view);
    }
}
