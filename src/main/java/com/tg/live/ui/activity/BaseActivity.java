package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's plain pages: the page shows {@link #getPageTitle()} as its title, with a back
 * arrow that closes it, and offers the content binding, view models and disposables that end with
 * the page.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ViewModelProvider viewModelProvider;

    /**
     * @return the title of the page
     */
    public abstract String getPageTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a theme that has no action bar, there is no back arrow.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Read once the page has made its content, as the title may depend on what it loaded.
        setTitle(getPageTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, so fragments on the back stack are popped before the page
        // closes.
        onBackPressed();
        return true;
    }

    /**
     * Sets the layout as the page's content and returns its binding.
     */
    protected <T extends ViewDataBinding> T bindContentView(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Created once per page; view models come from the page's store and so outlive
        // configuration changes.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    protected final void addDisposable(Disposable... disposables) {
        this.disposables.addAll(disposables);
    }

    @Override
    protected void onDestroy() {
        // Disposes everything added and empties the container, ending work that belongs to this
        // page.
        disposables.clear();
        super.onDestroy();
    }
}
