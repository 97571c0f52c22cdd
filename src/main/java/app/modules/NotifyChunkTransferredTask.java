/*
 * Tells the remote module service that one chunk of a module slice in a session has been
 * transferred. execute reads the service from the client's connection at run time, not at
 * construction. It packs the session id, module name, slice id and chunk number into a Bundle. It
 * then calls notifyChunkTransferred with the client's package name, default options and a
 * SessionCallback that wraps taskListener. A RemoteException from that call is logged and not
 * rethrown.
 */
package app.modules;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifyChunkTransferredTask extends app.core.ReviewTask {
   public final int sessionId;
   public final String moduleName;
   public final String sliceId;
   public final int chunkNumber;
   public final app.tasks.ScrollChangeListener taskListener;
   public final ModuleServiceClient client;

   /**
    * listener goes to the ReviewTask base class, while taskListener is given only to the
    * SessionCallback that receives the service's reply.
    */
   public NotifyChunkTransferredTask(ModuleServiceClient client, app.tasks.ScrollChangeListener listener, int sessionId, String moduleName, String sliceId, int chunkNumber, app.tasks.ScrollChangeListener taskListener) {
      super(listener);
      this.client = client;
      this.sessionId = sessionId;
      this.moduleName = moduleName;
      this.sliceId = sliceId;
      this.chunkNumber = chunkNumber;
      this.taskListener = taskListener;
   }

   @Override
   public final void execute() {
      ModuleServiceClient client = this.client;

      try {
         app.core.RemoteModuleService service = client.connection.service;
         String packageName = client.packageName;
         int sessionId = this.sessionId;
         String moduleName = this.moduleName;
         String sliceId = this.sliceId;
         int chunkNumber = this.chunkNumber;
         // A new Bundle is built on each execute, so nothing is shared between runs.
         Bundle bundle = new Bundle();
         bundle.putInt("session_id", sessionId);
         bundle.putString("module_name", moduleName);
         bundle.putString("slice_id", sliceId);
         bundle.putInt("chunk_number", chunkNumber);
         service.notifyChunkTransferred(packageName, bundle, ModuleServiceClient.defaultOptions(), new SessionCallback<>(client, this.taskListener));
      } catch (RemoteException e) {
         ModuleServiceClient.logger.error("notifyChunkTransferred");
      }

   }
}
