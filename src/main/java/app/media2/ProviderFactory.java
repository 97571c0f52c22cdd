/*
 * Provider whose get builds one of two results chosen by kind, asking the delegate afresh on every
 * call. Kind 0 pairs the delegate's sink with the default executor in a one-element set; any other
 * kind pairs a wrapper around the source module's listener with the executor the delegate
 * supplies.
 */
package app.media2;

import app.util.Checks;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ProviderFactory implements Provider {

  public final int kind;

  public final Object source;

  public final ValueSource delegate;

  public ProviderFactory(final Object source, final ValueSource delegate, final int i) {
    this.kind = i;
    this.source = source;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        final AdEventSink sink = (AdEventSink) this.delegate.get();
        // Collections.singleton gives an immutable one-element set.
        final Set set = Collections.singleton(new ListenerEntry(sink, AdExecutors.defaultExecutor));
        Checks.check(set);
        return set;
      default:
        final ListenerModule module = (ListenerModule) this.source;
        final Executor executor = (Executor) this.delegate.get();
        return new ListenerEntry(new ListenerWrapper(module.listener), executor);
    }
  }
}
