package com.talrito.bbzb.utils.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and answers once per permission: success, refuse (may be asked
 * again) or refuseForever. Permissions already granted succeed at once. The answers are collected
 * by a fragment without a view added to the activity, so the activity needs to forward nothing.
 */
public class PermissionRequestBuilder {
    private FragmentActivity activity;
    /**
     * The list is kept after request, so calling request again asks for all of them again.
     */
    private List<String> permissions = new ArrayList<>();

    public PermissionRequestBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequestBuilder addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(Call call) {
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // Already granted: answered synchronously, before request returns, and no dialog
                // is shown.
                call.success(new Permission(permission, true, false));
            } else {
                ask.add(permission);
            }
        }
        // Nothing is left to ask, so no fragment is added.
        if (ask.isEmpty()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.call = call;
        // commitNow attaches the fragment before requestPermissions runs; with a plain commit it
        // would not yet be attached, and requestPermissions throws on an unattached fragment.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionRequestBuilder").commitNowAllowingStateLoss();
        // Request code 1 is fixed; each request gets its own fragment, so the codes never mix.
        fragment.requestPermissions(ask.toArray(new String[0]), 1);
    }

    /**
     * Receives the system's answer for one request, reports it and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private Call call;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An interrupted request delivers empty arrays: nothing is reported, but the fragment
            // is still removed.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    call.success(new Permission(permissions[i], true, false));
                } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                    call.refuse(new Permission(permissions[i], false, true));
                } else {
                    call.refuseForever(new Permission(permissions[i], false, false));
                }
            }
            // Removed after every answer so repeated requests don't pile up fragments without
            // views.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public interface Call {
        void success(@NonNull Permission permission);

        void refuse(@NonNull Permission permission);

        void refuseForever(@NonNull Permission permission);
    }
}
