/*
 * Appends a value and a suffix to a caller's StringBuilder and returns the full built text; one
 * helper instead starts a new builder so more can be appended.
 */
package app.text;

import java.util.List;

public final class StringUtils {
    public static String appendIntToString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

   /**
    * The builder is changed in place, so earlier contents appear in the result and stay for later
    * appends.
    */
   public static String appendLongToString(StringBuilder builder, long value, String suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String appendStringAndChar(StringBuilder builder, String value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   /**
    * Returns the builder rather than a string, so callers such as checkOffsetAndCount can keep
    * appending.
    */
   public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix);
   }

   public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
      // The list is appended through String.valueOf, that is, its toString.
      builder.append(list);
      builder.append(suffix);
      return builder.toString();
   }
}
