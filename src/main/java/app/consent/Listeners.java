/*
 * Groups two nested interfaces that declare no methods.
 */
package app.consent;

public interface Listeners {


    interface OnCompleteListener {
    }

    interface OnFailureListener {
    }
}
