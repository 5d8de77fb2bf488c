package com.dompetelang.app.base;

import android.app.ProgressDialog;
import com.trello.rxlifecycle.components.RxActivity;

/** Screens bind their streams to this activity's lifecycle and show one loading dialog at a time. */
public class BaseActivity extends RxActivity implements BaseView {
    private ProgressDialog loadingDialog;

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    public void showLoading(String message) {
        // Dismissing first keeps one dialog at a time. Otherwise a second call would replace the
        // reference and leave the earlier dialog showing.
        dismissLoading();
        loadingDialog = ProgressDialog.show(this, null, message);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
