/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.media2;

public interface Marker {}
