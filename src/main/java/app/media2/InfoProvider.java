/*
 * Provider that reads the owner's info field on each get, returning its current value.
 */
package app.media2;

public final class InfoProvider implements Provider {

  public final AdModule owner;

    public InfoProvider(AdModule owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
    return (AdInfoSource) this.owner.info;
    }
}
