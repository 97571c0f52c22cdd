/*
 * Builds a new ExtractorSession on every get() call from four injected suppliers. Request info and
 * the session executor are read right away by calling get(). The module store and extraction
 * handler suppliers are passed to AdSourceFactory.create, and ExtractorSession receives the
 * resulting AdSource values instead.
 */
package app.modules;

public final class SessionStoreProvider implements app.core.Supplier {
   public final app.core.Supplier<AdRequestInfo> requestInfoProvider;
   public final app.core.Supplier<ModuleStore> moduleStoreProvider;
   public final app.core.Supplier<ExtractionHandler> handlerProvider;
   public final app.core.Supplier<SessionExecutor> executorProvider;

   public SessionStoreProvider(app.core.Supplier requestInfoProvider, app.core.DependencyProvider moduleStoreProvider, app.core.DependencyProvider handlerProvider, app.core.Supplier executorProvider) {
      this.requestInfoProvider = requestInfoProvider;
      this.moduleStoreProvider = moduleStoreProvider;
      this.handlerProvider = handlerProvider;
      this.executorProvider = executorProvider;
   }

   @Override
   public final Object get() {
      AdRequestInfo requestInfo = (AdRequestInfo)this.requestInfoProvider.get();
      app.core.AdSource moduleStore = app.core.AdSourceFactory.create(this.moduleStoreProvider);
      app.core.AdSource handler = app.core.AdSourceFactory.create(this.handlerProvider);
      SessionExecutor executor = (SessionExecutor)this.executorProvider.get();
      // The executor is the second constructor argument, ahead of the two AdSource values, unlike
      // the order the suppliers are read.
      return new ExtractorSession(requestInfo, executor, moduleStore, handler);
   }
}
