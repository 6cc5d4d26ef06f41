/*
 * Shows two sort buttons and, once the user picks one, keeps exactly one of them highlighted.
 * selectedSort holds the choice in the fragment instance, not in the view. onViewCreated can then
 * repaint the choice whenever the view is rebuilt. onClick repaints only when the choice changes.
 */
package com.zalverio.app.capitastar.sharedmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;

import app.ui.base.BackHandlingFragment;

public class SortFragment extends BackHandlingFragment implements View.OnClickListener {

    @BindView(R.id.sort_btn_1)
    TextView mSortBtn1;
    @BindView(R.id.sort_btn_2)
    TextView mSortBtn2;
    /**
     * -1 means no button chosen yet, 0 the first button and 1 the second. At -1 both buttons keep
     * the look the layout gives them.
     */
    private int selectedSort = -1;
    private String sortText1 ;
    private String sortText2 ;

    /**
     * Records the choice first, then swaps drawables and text colors so the first button looks
     * selected and the second unselected.
     */
    private void selectFirstSort(){
        selectedSort = 0;
        mSortBtn1.setBackground(getResources().getDrawable(R.drawable.sort_background_selected));
        mSortBtn1.setTextColor(getResources().getColor(R.color.White));
        mSortBtn2.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected));
        mSortBtn2.setTextColor(getResources().getColor(R.color.SortBtnColor));
    }

    private void selectSecondSort(){
        selectedSort = 1;
        mSortBtn1.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected));
        mSortBtn1.setTextColor(getResources().getColor(R.color.SortBtnColor));
        mSortBtn2.setTextColor(getResources().getColor(R.color.White));
        mSortBtn2.setBackground(getResources().getDrawable(R.drawable.sort_background_selected));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sort_btn_1:
                // A tap on the button that is already chosen does nothing, so the drawables are
                // not reloaded.
                if (selectedSort == 0)
                    break;
                else{
                    selectFirstSort();
                }
                break;
            case R.id.sort_btn_2:
                if (selectedSort == 1)
                    break;
                else
                    selectSecondSort();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_sort_view, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSortBtn1.setOnClickListener(this);
        mSortBtn2.setOnClickListener(this);

        // Labels are overridden only when set; null leaves the text from the layout in place.
        if (sortText1 != null) mSortBtn1.setText(sortText1);
        if (sortText2 != null) mSortBtn2.setText(sortText2);


        // Restores the highlight after the view is recreated. At -1 neither case matches, and both
        // buttons stay as inflated.
        switch (selectedSort){
            case 0:
                selectFirstSort();
                break;
            case 1:
                selectSecondSort();
                break;
        }
    }


}
