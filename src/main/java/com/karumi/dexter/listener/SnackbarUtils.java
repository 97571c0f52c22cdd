package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.google.android.material.snackbar.h_2;
import com.karumi.dexter.R;

import java.util.ArrayList;

/**
 * Utility class to display a Snackbar with custom specification
 */
public class SnackbarUtils {

  /**
   * Public method to create and show a simple Snackbar on the screen with text, length and other information.
   *
   * @param view                        to find a parent view in the hierarchy that we can use to find suitable parent
   *                                    view to display the Snackbar (Recursively)
   * @param text                        that you want to display on the Snackbar
   * @param length                      A constant to define Snackbar visibility duration
   *                                    Ex: Snackbar.LENGTH_SHORT, Snackbar.LENGTH_LONG
   * @param action                      you want to perform with the Snackbar
   *                                    Ex: UNDO, Delete
   * @param clickListener               for action
   * @param backUnderSnackListener      callback added to the Snackbar, may be null
   */
  public static void show(View view, String text,
                          int length, String action, View.OnClickListener clickListener, BaseTransientBottomBar.BaseCallback<Snackbar> backUnderSnackListener) {
    android.view.ViewGroup viewGroup = null;

    // Recursively finding a parent view
    // in the view hierarchy that we can use as a parent view
    do {
      // Find a CoordinatorLayout in the view hierarchy that we can use
      if (view instanceof androidx.coordinatorlayout.widget.CoordinatorLayout) {
        // We've found it!
        viewGroup = (android.view.ViewGroup) view;
        break;
      } else if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          // If we've hit the decor content view, then we didn't find a CoL in the
          // hierarchy, so use it.
          viewGroup = (android.view.ViewGroup) view;
          break;
        } else {
          // It's not the content view but we'll use it as our fallback
          viewGroup = (android.view.ViewGroup) view;
        }
      }

      if (view != null) {
        // Else, we will loop and crawl up the view hierarchy and try to find a parent
        // if we have parent not null.
        final ViewParent parent = view.getParent();
        view = parent instanceof View ? (View) parent : null;
      }

    } while (view != null);


    // If we reach here and we don't have viewGroup, then we won't be getting it
    if (viewGroup == null) {
      throw new IllegalArgumentException(
          "No suitable parent found from the given view. " +
              "Please provide a valid view.");
    }
    final Context context = viewGroup.getContext();
    final LayoutInflater inflater = LayoutInflater.from(context);

    int[] attrs = Snackbar.s;
    TypedArray a = context.obtainStyledAttributes(attrs);
    final int snackbarStyleResId = a.getResourceId(0, -1);
    final int snackbarButtonStyleResId = a.getResourceId(1, -1);
    a.recycle();
    int layoutId = snackbarStyleResId != -1
        && snackbarButtonStyleResId != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include;
    final SnackbarContentLayout content =
        (SnackbarContentLayout) inflater.inflate(
            layoutId, viewGroup, false);
    final Snackbar snackbar = new Snackbar(context, viewGroup, content, content);

    // Setting text value
    ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView()
        .setText(text);

    // Show snack for specified duration
    snackbar.e = length;

    // Setting action
    if (action != null && clickListener != null) {
      Button actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
      if (!TextUtils.isEmpty(action)) {
        snackbar.r = true;
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(action);
        actionView.setOnClickListener(new h_2(snackbar, clickListener));
      } else {
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        snackbar.r = false;

      }
    }

    // Add callback to act on Snackbar's appearance and disappearance
    if (backUnderSnackListener != null) {
      if (snackbar.l == null) {
        snackbar.l = new ArrayList<>();
      }
      snackbar.l.add(backUnderSnackListener);
    }


    // Handling of Snackbar's visibility notification. Snackbar is responsible
    // to hide and show it self.
    SnackbarManager snackbarManager = SnackbarManager.b();
    final int displayTime = snackbar.g();
    Object mLock;
    final BaseTransientBottomBar$c managerCallback = snackbar.n;

    mLock = snackbarManager.a;
    synchronized (mLock) {
      if (snackbarManager.c(managerCallback)) {
        // Means we have active Snackbar, so just update it.
        SnackbarManager.SnackbarRecord record = snackbarManager.c;
        record.b = displayTime;

        snackbarManager.b.removeCallbacksAndMessages(record);
        snackbarManager.f(snackbarManager.c);
      } else {
        // Means we have not active Snackbar, so just add it.
        boolean sameCallback;
        if (snackbarManager.d != null) {
          sameCallback = managerCallback != null && snackbarManager.d.a.get() == managerCallback;
        } else {
          sameCallback = false;
        }

        if (sameCallback) {
          // if the new is the same as our next then update it
          snackbarManager.d.b = displayTime;
        } else {
          // else create a new one
          snackbarManager.d = new SnackbarManager.SnackbarRecord(displayTime, managerCallback);
        }

        SnackbarManager.SnackbarRecord snackbarRecordWrapper = snackbarManager.c;
        if (snackbarRecordWrapper == null
            || !snackbarManager.a(
            snackbarRecordWrapper, 4)) {
          // We second guess the snackbar that is currently there to see
          // if its in the process of notifying a dead client, sneakily null it out
          // so that the code below can notify the new one without interruption.
          snackbarManager.c = null;
          // No snackbar, show the new one (animation & timeout etc).
          snackbarRecordWrapper = snackbarManager.d;
          if (snackbarRecordWrapper != null) {
            snackbarManager.c = snackbarRecordWrapper;
            snackbarManager.d = null;
            SnackbarManager.Callback callback = snackbarManager.c.a.get();
            if (callback != null) {
              callback.show();
            } else {
              // No longer valid, release the dead reference.
              snackbarManager.c = null;
            }
          }
        }
      }
    }
  }

}
