/*
 * Fragment base that binds views with ButterKnife when they are inflated and unbinds them when the
 * view is destroyed. It keeps a reference to its hosting BaseActivity, tags each activity it
 * starts with that host's component name, and merges argument bundles while logging failures.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.logging.AppLogger;
import app.logging.FileLogger;

public class ButterKnifeFragment extends LifecycleFragment {

    private Unbinder unbinder;

    /**
     * Taken from getActivity in onCreate, and again in onActivityCreated if it is still null; the
     * cast requires the host to be a BaseActivity.
     */
    private BaseActivity parentActivity;

    public View inflateAndBind(LayoutInflater inflater, int layout, ViewGroup container) {
        // attachToRoot is false, so the container receives the view only when the fragment manager
        // adds it.
        View view = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }



    /**
     * Hook for subclasses to finish their initialization.
     */
    public void onReady() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(parentActivity == null){
            parentActivity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        FileLogger.debug("BaseFragment", "init");
        parentActivity = (BaseActivity) getActivity();
    }


    @Override
    public void onDestroyView() {
        // Null when inflateAndBind was never used.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    // start activity with override so that it is possible to attach the class name of the calling context get it in the parent.
    @Override
    public void startActivity(Intent intent) {
        if(parentActivity != null){
            // No extra is added while no host has been captured.
            intent.putExtra("EXTRA_PARENT_CONTEXT_CLASS", parentActivity.getComponentName().flattenToString());
        }

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(parentActivity != null){
            intent.putExtra("EXTRA_PARENT_CONTEXT_CLASS", parentActivity.getComponentName().flattenToString());
        }

        super.startActivityForResult(intent, requestCode);
    }

    public void setArgumentsSafely(Bundle bundle) {
        if (bundle != null) {
            try {
                // With no arguments yet, the given bundle becomes the arguments; otherwise its
                // entries are merged in, replacing any values stored under the same keys.
                if (getArguments() == null) {
                    setArguments(bundle);
                } else {
                    getArguments().putAll(bundle);
                }
            } catch (Exception e) {
                // A failure, such as setArguments being refused, is logged and not rethrown.
                AppLogger.errorWithException("error", e);
            }
        }

    }
}
