package app.ui.dialog;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: inflates the dialog's layout and binds its ButterKnife views (as
 * ButterKnifeFragment does for screens), and sizes and dims the dialog's window.
 */
public class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    private float widthPercent;

    public View inflateView(LayoutInflater inflater, int layout, ViewGroup container) {
        View view = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The dialog's width as a share of the screen's width, applied when the dialog starts.
     */
    public void setWidthPercent(float percent) {
        widthPercent = percent;
    }

    public void setDimAmount(float amount) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setDimAmount(amount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (widthPercent > 0 && getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * widthPercent), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
