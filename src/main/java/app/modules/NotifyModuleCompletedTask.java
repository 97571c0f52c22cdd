/*
 * Tells the remote module service that a module in a session has completed. execute puts the
 * session id and module name into a Bundle and calls notifyModuleCompleted. The call passes a
 * ModuleCompletionCallback built from the client, taskListener, session id, module name and
 * attempt. A RemoteException is logged and swallowed.
 */
package app.modules;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifyModuleCompletedTask extends app.core.ReviewTask {
   public final ModuleServiceClient client;
   public final int sessionId;
   public final String moduleName;
   public final app.tasks.ScrollChangeListener taskListener;
   /**
    * Read only to build the ModuleCompletionCallback; this task does nothing else with it.
    */
   public final int attempt;

   public NotifyModuleCompletedTask(ModuleServiceClient client, app.tasks.ScrollChangeListener listener, int sessionId, String moduleName, app.tasks.ScrollChangeListener taskListener, int attempt) {
      super(listener);
      this.client = client;
      this.sessionId = sessionId;
      this.moduleName = moduleName;
      this.taskListener = taskListener;
      this.attempt = attempt;
   }

   @Override
   public final void execute() {
      // The whole body, including the read of client.connection.service, is inside the try block.
      try {
         ModuleServiceClient client = this.client;
         app.core.RemoteModuleService service = client.connection.service;
         String packageName = client.packageName;
         int sessionId = this.sessionId;
         String moduleName = this.moduleName;
         Bundle bundle = new Bundle();
         bundle.putInt("session_id", sessionId);
         bundle.putString("module_name", moduleName);
         service.notifyModuleCompleted(packageName, bundle, ModuleServiceClient.defaultOptions(), new ModuleCompletionCallback(this.client, this.taskListener, this.sessionId, this.moduleName, this.attempt));
      } catch (RemoteException e) {
         ModuleServiceClient.logger.error("notifyModuleCompleted");
      }

   }
}
