/*
 * Base activity that, in onCreate, inflates the layout from getLayoutId through bindContentView
 * and stores the result in binding. It then calls initView, so subclasses can use binding there.
 */
package com.tg.live.ui.module.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.activity.BaseActivity;

public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity {
    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(getLayoutId());
        initView();
    }

    /**
     * @return layout布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * Runs once per onCreate, after binding is assigned.
     */
    protected abstract void initView();
}
