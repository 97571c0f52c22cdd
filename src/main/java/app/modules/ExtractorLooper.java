/*
 * Holds the collaborators of an extraction loop, with a started flag that begins false, and marks
 * sessions as failed. handleError writes status 5 into the session's info while holding the
 * state's lock. After releasing the lock, it hands a SessionUpdateAction for that session to
 * state.execute.
 */
package app.modules;

import app.media2.SessionUpdateAction;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorLooper {
   public static final app.logging.Logger logger = new app.logging.Logger("ExtractorLooper");
   public final ExtractionState state;
   public final app.core.AdSource<ModuleStore> moduleProvider;
   public final ExtractorSession sessionStore;
   public final ChunkStore moduleStore;
   public final ModuleLoader chunkStore;
   public final ChunkExtractor sliceStore;
   public final ChunkValidator chunkValidator;
   public final ExtractionListener listener;
   public final AtomicBoolean started;

   public ExtractorLooper(ExtractionState state, app.core.AdSource<ModuleStore> moduleProvider, ExtractorSession sessionStore, ChunkStore moduleStore, ModuleLoader chunkStore, ChunkExtractor sliceStore, ChunkValidator chunkValidator, ExtractionListener listener) {
      this.state = state;
      this.moduleProvider = moduleProvider;
      this.sessionStore = sessionStore;
      this.moduleStore = moduleStore;
      this.chunkStore = chunkStore;
      this.sliceStore = sliceStore;
      this.chunkValidator = chunkValidator;
      this.listener = listener;
      this.started = new AtomicBoolean(false);
   }

   // Records the failure for the session; an error raised while doing so is only logged.
   public final void handleError(int sessionId, Exception exception) {
      ExtractionState state = this.state;

      try {
         try {
            state.lock.lock();
            // getSession is called inside the locked region, so the lookup and the status write
            // happen under the same lock.
            state.getSession(sessionId).info.status = 5;
         } finally {
            // Unlocking in finally keeps the lock from staying held if getSession or the write
            // throws.
            state.unlock();
         }

         // The update action is dispatched only after the lock has been released.
         state.execute(new SessionUpdateAction(state, sessionId));
      } catch (ErrorCodeException e) {
         Object[] args = new Object[]{exception.getMessage()};
         logger.log(6, "Error during error handling: %s", args);
      }

   }
}
