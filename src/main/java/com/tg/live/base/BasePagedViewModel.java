/*
 * Adds paging state to BaseViewModel: page starts at 1, pageCount at Java's default 0.
 */
package com.tg.live.base;

import android.app.Application;

public abstract class BasePagedViewModel extends BaseViewModel {

    public BasePagedViewModel(Application application) {
        super(application);
    }

    protected int page = 1;
    protected int pageCount;
}
