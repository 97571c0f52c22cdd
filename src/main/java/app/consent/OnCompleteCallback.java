/*
 * Single-method callback that receives a WorkspaceLayout when onComplete is called.
 */
package app.consent;

import androidx.annotation.RecentlyNonNull;

public interface OnCompleteCallback {
    public void onComplete(@RecentlyNonNull WorkspaceLayout WorkspaceLayout);
}
