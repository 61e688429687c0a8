/*
 * Base RxJava observer for responses wrapped in HttpLibResultModel; subclasses implement onResult
 * and onOver. onSubscribe stores the upstream Disposable once and then calls onStart. onNext drops
 * results when the bound Activity is finishing or destroyed or the bound Dialog is hidden, ignores
 * code 501, passes the first list element on 200, and sends other codes to onError. onError and
 * onComplete both end in onOver, and dispose cuts the upstream through the stored reference.
 */
package com.solnolio.httplib.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class HttpLibObserver<T> implements Observer<HttpLibResultModel<T>>, Disposable {
    /**
     * Static, so it applies to every instance; when false, codes other than 200 and 501 trigger no
     * callback.
     */
    public static boolean isToastErr = true;
    final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private Activity activity;
    private Dialog dialog;
    protected HttpLibObserver() {
    }

    /**
     * Any other type, or null, leaves both fields null, so onNext skips the lifecycle check.
     */
    public HttpLibObserver(Object context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof Dialog) {
            dialog = (Dialog) context;
        }
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // On a second subscription setOnce disposes the new Disposable and returns false, so
        // onStart runs only once.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            this.onStart();
        }
    }

    protected void onStart() {
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onNext(HttpLibResultModel<T> t) {
        if (activity != null) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        } else if (dialog != null) {
            if (!dialog.isShowing()) {
                return;
            }
        }
        if (t.getCode() == 501) {
            return;
        }
        // Example: data [x] gives onResult(x), data [] or [null] gives onResult(), and null data
        // gives no callback.
        if (t.getCode() == 200) {
            if (t.getData() != null) {
                if (t.getData().size() > 0 && t.getData().get(0) != null) {
                    onResult(t.getData().get(0));
                } else {
                    onResult();
                }
            }
        } else {
            if (isToastErr) {
                onError(new Throwable(""));
                // onError has run onOver already; the stream's onComplete must not run it again
                dispose();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("OkHttp---:", String.valueOf(e.getMessage()));
        onOver();
    }

    @Override
    public void onComplete() {
        onOver();
    }

    @Override
    public final boolean isDisposed() {
        // Before onSubscribe the reference is null, so this is false until dispose runs.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    protected abstract void onResult();

    protected abstract void onResult(T data);

    protected abstract void onOver();
}
