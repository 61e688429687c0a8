package com.talrito.bbzb.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Base of the app's dialogs. The layout is set when the dialog is first shown, then initView,
 * initData and setListener run in that order.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show() only, so these hooks run once per dialog
        // instance, and later shows reuse the same views.
        setContentView(getLayout());
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * Result a dialog hands back to its caller, e.g. "yes"/"no" or "videoPlayOver".
     */
    public interface Call {
        /**
         * Which strings come back depends on the dialog that calls it.
         */
        void call(String result);
    }
}
