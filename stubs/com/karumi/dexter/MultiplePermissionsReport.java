// Stand-in for Dexter (com.karumi.dexter.MultiplePermissionsReport): which permissions were granted or denied.
package com.karumi.dexter;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import java.util.ArrayList;
import java.util.List;

public final class MultiplePermissionsReport {
    final ArrayList<PermissionGrantedResponse> granted = new ArrayList<>();
    final ArrayList<PermissionDeniedResponse> denied = new ArrayList<>();

    public List<PermissionGrantedResponse> getGrantedPermissionResponses() {
        return granted;
    }

    public List<PermissionDeniedResponse> getDeniedPermissionResponses() {
        return denied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }

    /**
     * Always false with this stub's Dexter, which builds each denial with permanentlyDenied false.
     */
    public boolean isAnyPermissionPermanentlyDenied() {
        for (PermissionDeniedResponse response : denied) {
            if (response.isPermanentlyDenied()) {
                return true;
            }
        }
        return false;
    }
}
