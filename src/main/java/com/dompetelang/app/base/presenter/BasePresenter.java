/*
 * Holds a screen's view from attachView until detachView; the loading calls go through that view's
 * activity, so they need an attached view, which isAttached reports.
 */
package com.dompetelang.app.base.presenter;

import com.dompetelang.app.base.BaseView;

public class BasePresenter {
    protected BaseView mView;

    public void attachView(BaseView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isAttached() {
        return mView != null;
    }

    public void showLoading(String message) {
        mView.getBaseActivity().showLoading(message);
    }

    public void dismissLoading() {
        mView.getBaseActivity().dismissLoading();
    }
}
