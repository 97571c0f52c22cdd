/*
 * Unchecked exception that carries an integer error code along with the message; constructors
 * given no code set it to -1.
 */
package app.modules;

public final class ErrorCodeException extends RuntimeException {
   public final int errorCode;

   public ErrorCodeException(int errorCode, String message, Exception cause) {
      super(message, cause);
      this.errorCode = errorCode;
   }

   public ErrorCodeException(String message) {
      super(message);
      this.errorCode = -1;
   }

   /**
    * Takes the message first and the code second, the reverse of the three-argument constructor.
    */
   public ErrorCodeException(String message, int errorCode) {
      super(message);
      this.errorCode = errorCode;
   }

   public ErrorCodeException(String message, Exception cause) {
      super(message, cause);
      this.errorCode = -1;
   }
}
