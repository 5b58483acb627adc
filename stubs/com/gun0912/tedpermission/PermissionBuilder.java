package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TedPermission's PermissionBuilder (gun0912.ted:tedpermission), which is
 * not on the class path. Collects the permissions, listener and denial message; the check looks at
 * the permissions really granted instead of opening the library's request screen.
 */
@SuppressWarnings("unchecked")
public abstract class PermissionBuilder<T extends PermissionBuilder> {

    private final Context context;
    private PermissionListener listener;
    private CharSequence deniedMessage;
    private String[] permissions;

    public PermissionBuilder(Context context) {
        this.context = context;
    }

    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public T setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return (T) this;
    }

    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }

    /**
     * Calls onPermissionGranted when all are granted; otherwise shows the denial message, if any,
     * and passes the missing ones to onPermissionDenied.
     */
    protected void checkPermissions() {
        // Without setPermissions this throws NullPointerException, and an empty list counts as
        // granted. TedPermission throws IllegalArgumentException for missing permissions or
        // listener.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (deniedMessage != null) {
            Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
        }
        listener.onPermissionDenied(denied);
    }
}
