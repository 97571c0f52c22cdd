/*
 * Compares two objects by a mode fixed at construction; with kind 0 both are strings ordered
 * alphabetically while ignoring case, so "apple" sorts before "Banana".
 */
package helpers;

import java.util.Comparator;

import applist.AppListState;
import apps.AppInfo;

public final class NameComparator implements Comparator {
  public final int kind;

  public NameComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(final Object adapterData, final Object position) {
    switch (kind) {
      case 0:
        // Both arguments are cast to String, so passing any other type throws ClassCastException.
        return ((String) adapterData).compareToIgnoreCase((String) position);
      default:
        AppInfo a = (AppInfo) adapterData;
        AppInfo b = (AppInfo) position;
        int i = AppListState.sortMode;
        return 0;
    }
  }
}
