/*
 * Sorts slots by getSize, largest first, and slots of equal size by getLoc, smallest first.
 */
package app.controlcenter.pages;

import app.cards.AppSlotView;

import java.util.Comparator;

public final class WidgetOrderComparator implements Comparator {
   public static final WidgetOrderComparator INSTANCE = new WidgetOrderComparator();

   @Override
   public final int compare(Object first, Object second) {
      // Sizes 16 and 8 return 8 - 16 = -8, so the 16 comes first. Equal sizes at locations 3 and 5
      // return -2.
      AppSlotView left = (AppSlotView)first;
      AppSlotView right = (AppSlotView)second;
      // Higher kinds come first; equal kinds keep their location order
      return left.getApps().getSize() == right.getApps().getSize() ? left.getLoc() - right.getLoc() : right.getApps().getSize() - left.getApps().getSize();
   }
}
