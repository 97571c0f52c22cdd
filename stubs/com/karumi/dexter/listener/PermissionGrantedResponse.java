// Stand-in for Dexter (com.karumi.dexter.listener.PermissionGrantedResponse): a granted permission.
package com.karumi.dexter.listener;

/**
 * Lacks Dexter's from() and getRequestedPermission().
 */
public final class PermissionGrantedResponse {
    private final String permissionName;

    public PermissionGrantedResponse(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
