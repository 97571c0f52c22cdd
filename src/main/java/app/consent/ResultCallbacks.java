/*
 * Nests one callback interface whose onResult receives a WorkspaceLayout.
 */
package app.consent;

public interface ResultCallbacks {


    interface ResultCallback {

        public void onResult(WorkspaceLayout WorkspaceLayout);
    }
}
