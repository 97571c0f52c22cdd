/*
 * Tells the remote module service that a session failed. execute sends a Bundle holding only the
 * session id, with default options and a SessionCallback wrapping taskListener. Any
 * RemoteException is logged and not rethrown.
 */
package app.modules;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifySessionFailedTask extends app.core.ReviewTask {
   public final int sessionId;
   public final app.tasks.ScrollChangeListener taskListener;
   public final ModuleServiceClient client;

   public NotifySessionFailedTask(ModuleServiceClient client, app.tasks.ScrollChangeListener listener, int sessionId, app.tasks.ScrollChangeListener taskListener) {
      super(listener);
      this.client = client;
      this.sessionId = sessionId;
      this.taskListener = taskListener;
   }

   @Override
   public final void execute() {
      ModuleServiceClient client = this.client;

      try {
         app.core.RemoteModuleService service = client.connection.service;
         String packageName = client.packageName;
         int sessionId = this.sessionId;
         Bundle bundle = new Bundle();
         // The failure cause is not part of the request; only the id identifies what failed.
         bundle.putInt("session_id", sessionId);
         service.notifySessionFailed(packageName, bundle, ModuleServiceClient.defaultOptions(), new SessionCallback<>(client, this.taskListener));
      } catch (RemoteException e) {
         ModuleServiceClient.logger.error("notifySessionFailed");
      }

   }
}
