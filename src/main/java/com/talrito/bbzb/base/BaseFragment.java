package com.talrito.bbzb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments. Each view creation inflates getLayout() once, then runs initView,
 * initData and setListener in that order. It registers nothing on EventBus.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Kept because getView() is still null while the hooks run inside onCreateView.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // onCreateView runs again after the view is destroyed, for example on return from the back
        // stack, so rootView is replaced and the hooks repeat.
        rootView = inflater.inflate(getLayout(), container, false);
        initView();
        initData();
        setListener();
        return rootView;
    }

    /**
     * Looks the id up in this fragment's inflated layout.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        // rootView is null until the first onCreateView.
        return rootView.findViewById(id);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
