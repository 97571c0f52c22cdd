// Stand-in for Dexter (com.karumi.dexter.listener.PermissionDeniedResponse): a denied permission.
package com.karumi.dexter.listener;

/**
 * Lacks Dexter's static from() factory and getRequestedPermission().
 */
public final class PermissionDeniedResponse {
    private final String permissionName;
    private final boolean permanentlyDenied;

    public PermissionDeniedResponse(String permissionName, boolean permanentlyDenied) {
        this.permissionName = permissionName;
        this.permanentlyDenied = permanentlyDenied;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }
}
