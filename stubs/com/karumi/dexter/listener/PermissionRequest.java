// Stand-in for Dexter (com.karumi.dexter.listener.PermissionRequest): the permission asked for.
package com.karumi.dexter.listener;

public final class PermissionRequest {
    private final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
