/*
 * Builds a new ChunkExtractor on every get() call from five injected suppliers. Request info,
 * extraction state and the session executor are read right away by calling get() on their
 * suppliers. The module store and executor suppliers are not read here: each is passed to
 * AdSourceFactory.create, and the resulting AdSource is handed to the extractor.
 */
package app.modules;

import java.util.concurrent.Executor;

public final class ChunkExtractorProvider implements app.core.Supplier {
   public final app.core.Supplier<AdRequestInfo> requestInfoProvider;
   public final app.core.Supplier<ModuleStore> moduleStoreProvider;
   public final app.core.Supplier<ExtractionState> stateProvider;
   public final app.core.Supplier<Executor> executorProvider;
   public final app.core.Supplier<SessionExecutor> sessionExecutorProvider;

   public ChunkExtractorProvider(app.core.Supplier requestInfoProvider, app.core.DependencyProvider moduleStoreProvider, app.core.Supplier stateProvider, app.core.Supplier executorProvider, app.core.Supplier sessionExecutorProvider) {
      this.requestInfoProvider = requestInfoProvider;
      this.moduleStoreProvider = moduleStoreProvider;
      this.stateProvider = stateProvider;
      this.executorProvider = executorProvider;
      this.sessionExecutorProvider = sessionExecutorProvider;
   }

   @Override
   public final Object get() {
      AdRequestInfo requestInfo = (AdRequestInfo)this.requestInfoProvider.get();
      // ChunkExtractor receives this AdSource over the supplier rather than a ModuleStore value.
      app.core.AdSource moduleStore = app.core.AdSourceFactory.create(this.moduleStoreProvider);
      ExtractionState state = (ExtractionState)this.stateProvider.get();
      app.core.AdSource executor = app.core.AdSourceFactory.create(this.executorProvider);
      SessionExecutor sessionExecutor = (SessionExecutor)this.sessionExecutorProvider.get();
      return new ChunkExtractor(requestInfo, moduleStore, state, executor, sessionExecutor);
   }
}
