/*
 * Base fragment that holds per-view resources: RxJava subscriptions added through addDisposable
 * and an optional ButterKnife Unbinder set by subclasses are both released in onDestroyView. It
 * also lazily builds a ViewModelProvider scoped to this fragment, restores child fragments from a
 * saved-state Bundle by key, and scrolls lists back to the top.
 */
package com.tg.live.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    protected Unbinder unbinder;
    protected ViewModelProvider viewModelProvider;
    private CompositeDisposable disposables = new CompositeDisposable();

    protected boolean isActive(){
        return getActivity() != null && isAdded();
    }

    /**
     * The key is the class's simple name, so the fragment must have been stored with putFragment
     * under that same name. The cast to T is unchecked.
     */
    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState, Class<? extends Fragment> claz){
        return findChildFragment(savedInstanceState,claz.getSimpleName());
    }

    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState,String tag){
        return (T) getChildFragmentManager().getFragment(savedInstanceState,tag);
    }

    protected final void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        // At first visible position 35 the list jumps to the top at once instead of animating
        // through every row. At 5 it scrolls smoothly. At 0, or at -1 for an empty list, nothing
        // happens.
        if (firstVisibleItem >= 20) {
            recyclerView.scrollToPosition(0);
        } else if (firstVisibleItem > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    protected void addDisposable(Disposable... disposables){
        this.disposables.addAll(disposables);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before the view goes away, so disposed observers get no
        // further events; clear keeps the container usable for a new view.
        disposables.clear();
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Created once per fragment; later calls with the same class return the same ViewModel
        // while this fragment's ViewModel store lives.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    public void onLazyLoad() {}
}
