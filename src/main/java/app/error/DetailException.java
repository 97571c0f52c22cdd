/*
 * Checked exception that requires a detail message: both message-taking constructors hand the
 * message to the superclass first, then pass it to Preconditions.checkNotEmpty.
 */
package app.error;

import common.Preconditions;

public class DetailException extends Exception {

    /**
     * The no-argument form skips the message check entirely.
     */
    @Deprecated
    public DetailException() {
    }

    public DetailException(String str) {
        super(str);
        Preconditions.checkNotEmpty("Detail message must not be empty", str);
    }

    public DetailException(String str, Exception exception) {
        super(str, exception);
        Preconditions.checkNotEmpty("Detail message must not be empty", str);
    }
    
}
