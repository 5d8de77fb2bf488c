/*
 * Gives presenters the screen's activity and a lifecycle binding for its streams.
 */
package com.dompetelang.app.base;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface BaseView {
    BaseActivity getBaseActivity();

    <T> LifecycleTransformer<T> bindToLifecycle();
}
