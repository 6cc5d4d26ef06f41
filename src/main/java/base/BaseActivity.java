package base;

import android.os.Bundle;

import com.capitamallsasia.capitastar.R;

/**
 * Base of the result screens: their content is activity_result, whose FinalScreenView each binds as
 * mFinalScreenView (setContentView binds them), before their onCreate fills it in.
 */
public class BaseActivity extends app.ui.base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
    }
}
