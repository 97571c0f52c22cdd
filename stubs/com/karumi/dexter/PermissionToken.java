// Stand-in for Dexter (com.karumi.dexter.PermissionToken): lets a rationale go on with or drop a request.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
