package com.gun0912.tedpermission;

import android.content.Context;

/**
 * Stand-in for TedPermission's entry point (gun0912.ted:tedpermission), which is not on
 * the class path. with(context) starts a Builder; check() reports to the listener.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder extends PermissionBuilder<Builder> {

        private Builder(Context context) {
            super(context);
        }

        public void check() {
            checkPermissions();
        }
    }
}
