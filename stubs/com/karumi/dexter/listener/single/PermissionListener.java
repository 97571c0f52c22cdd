// Stand-in for Dexter (com.karumi.dexter.listener.single.PermissionListener): the outcome of one permission.
package com.karumi.dexter.listener.single;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

public interface PermissionListener {
    void onPermissionGranted(PermissionGrantedResponse response);

    void onPermissionDenied(PermissionDeniedResponse response);

    /**
     * Never called by this stub's Dexter.check(), unlike Dexter.
     */
    void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token);
}
