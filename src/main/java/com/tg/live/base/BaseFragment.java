package com.tg.live.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ab;
import androidx.lifecycle.ac;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected Unbinder unbinder;
    protected ac viewModelProvider;
    private io.a.b.a_2 disposables = new io.a.b.a_2();

    protected boolean isActive(){
        return getActivity() != null && isAdded();
    }

    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState, Class<? extends Fragment> claz){
        return findChildFragment(savedInstanceState,claz.getSimpleName());
    }

    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState,String tag){
        return (T) getChildFragmentManager().a(savedInstanceState,tag);
    }

    protected final void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int firstVisibleItem = manager.r();
        if (firstVisibleItem >= 20) {
            recyclerView.a(0);
        } else if (firstVisibleItem > 0) {
            recyclerView.c(0);
        }
    }

    protected void addDisposable(io.a.b.b_2... disposables){
        this.disposables.a(disposables);
    }

    @Override
    public void onDestroyView() {
        disposables.a();
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    protected <T extends ab> T getViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ac(this);
        }
        return viewModelProvider.a(modelClass);
    }

    public void onLazyLoad() {}
}
