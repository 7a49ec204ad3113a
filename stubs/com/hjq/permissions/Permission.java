// Stand-in for XXPermissions (com.hjq.permissions), not served by a registry: the permission names the program uses.
package com.hjq.permissions;

public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
