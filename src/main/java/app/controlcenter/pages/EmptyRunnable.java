/*
 * A shared no-op Runnable for callers that need an action that does nothing.
 */
package app.controlcenter.pages;

public final class EmptyRunnable implements Runnable {
   public static final EmptyRunnable INSTANCE = new EmptyRunnable();

   @Override
   public final void run() {
   }
}
