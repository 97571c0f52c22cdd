/*
 * Orders objects by a mode fixed at construction. Kind 0 hands two strings to w_2.d. Any kind
 * above 1 orders events by id first, and then by their lists of key/value string pairs.
 */
package helpers;

import com.applovin.impl.sdk.utils.w_2;

import java.util.Comparator;
import java.util.List;

import applist.AppListState;
import apps.AppInfo;
import events.Event;
import tuples.Pair;

public final class SortComparator implements Comparator {
  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    switch (kind) {
      case 0:
        return w_2.d((String) o1, (String) o2);
      case 1:
        AppInfo appInfo1 = (AppInfo) o1;
        AppInfo appInfo2 = (AppInfo) o2;
        int sortMode = AppListState.sortMode;
        return 0;
      default:
        Event event1 = (Event) o1;
        Event event2 = (Event) o2;
        // Only events with equal ids need their pairs compared.
        if (event1.id == event2.id) {
          List<Pair<String, String>> leftPairs = event1.pairs;
          int leftPairsSize = leftPairs.size();
          List<Pair<String, String>> rightPairs = event2.pairs;
          int rightPairsSize = rightPairs.size();
          // The scan covers just the shared prefix of the two pair lists.
          int compareSize = Math.min(leftPairsSize, rightPairsSize);
          for (int i = 0; i < compareSize; i++) {
            Pair keyValuePair1 = leftPairs.get(i);
            Pair keyValuePair2 = rightPairs.get(i);
            String leftKey = (String) keyValuePair1.first;
            String rightKey = (String) keyValuePair2.first;
            // Keys are compared before values, with case-sensitive String ordering.
            int keyCompare = leftKey.compareTo(rightKey);
            if (keyCompare != 0) {
              return keyCompare;
            }
            String leftValue = (String) keyValuePair1.second;
            String rightValue = (String) keyValuePair2.second;
            int valueCompare = leftValue.compareTo(rightValue);
            // a differing value ends the scan with the value result
            if (valueCompare != 0) {
              return valueCompare;
            }
          }
          // When the shared prefix matches, the shorter list sorts first. For example, [(a,1)]
          // against [(a,1),(b,2)] gives 1 - 2 = -1.
          return leftPairs.size() - rightPairs.size();
        }
        // The sign of the id difference gives the order. For example, ids 5 and 7 give -2, so the
        // first event sorts first.
        return (int) (event1.id - event2.id);
    }
  }
}
