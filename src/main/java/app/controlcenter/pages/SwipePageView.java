/*
 * Base page of a horizontal pager that moves itself through translationX. layoutPages records the
 * page, count and margin and sets the resting offset. onScroll makes the page follow a drag, and
 * animateToPage slides it to its place for a target page. A translation of 0 means on screen and
 * one screen width means parked to one side. The remaining hooks do nothing so that subclasses can
 * override them.
 */
package app.controlcenter.pages;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import anim.InterpolatorFactory;
import app.cards.AppSlotView;
import app.dragdrop.SwipeTouchListener;
import app.dragdrop.ViewMode;

public class SwipePageView extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;

    public SwipeTouchListener swipeListener;
    public ViewMode status;
    public int targetPage;
    public int marginTop;
    public int pageCount;
    public int currentPage;
    public boolean editing;


    public SwipePageView(Context context) {
        super(context);
    }

    public void onAppInfoChanged(String first, String second) {
    }

    public void onCountChanged(int count) {
    }

    public void onItemBound(AppSlotView slot) {
    }

    public void onItemRemoved(AppSlotView slot) {
    }

    public void onQueryChanged(String query) {
    }

    public void refreshTheme() {
    }

    public void onRefresh() {
    }
    public void onResume() {
    }

    public void onEditEnd() {
    }

    public int getMarTop() {
        return this.marginTop;
    }

    public void setAllPage(int i) {
        this.pageCount = i;
    }
    public void setOnSwipeTouchListener(SwipeTouchListener swipeTouchListener) {
        this.swipeListener = swipeTouchListener;
    }

    public void setStatus(ViewMode mode) {
        this.status = mode;
    }

    public void layoutPages(int marginTop, int currentPage, int pageCount, int index) {
        this.marginTop = marginTop;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        // A page before index rests one screen width to the left (-1080 at 1080 px), a page after
        // it one width to the right, and an equal page at 0.
        if (currentPage < index) {
            this.setTranslationX(-this.getResources().getDisplayMetrics().widthPixels);
        } else if (currentPage > index) {
            this.setTranslationX(this.getResources().getDisplayMetrics().widthPixels);
        } else {
            this.setTranslationX(0.0F);
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void animateToPage(int targetPage, int duration) {
        this.targetPage = targetPage;
        // Going from page 1 to 0, or from pageCount - 2 to the last page, takes the else branch.
        // There the page only eases back to 0, so it stays put, and the 200 ms minimum does not
        // apply.
        if ((targetPage != 0 || this.currentPage != 1) && (this.currentPage != this.pageCount - 2 || this.targetPage != this.pageCount - 1)) {
            int animationDuration = duration;
            if (duration < 200) {
                animationDuration = 200;
            }
            ViewPropertyAnimator translationX = this.animate();
            int pageWidth = this.getResources().getDisplayMetrics().widthPixels;
            float endX;
            // A jump of more than one page slides the view off toward the target's side. If it is
            // already off screen, no translation is set.
            if (Math.abs(this.currentPage - this.targetPage) > 1) {
                if (Math.abs(this.getTranslationX()) < (float)(pageWidth - 1)) {
                    if (this.currentPage < this.targetPage) {
                        endX = -pageWidth;
                    } else {
                        endX = pageWidth;
                    }
                    translationX.translationX(endX);
                }
            } else if (this.currentPage == this.targetPage - 1) {
                endX = -pageWidth;
                translationX.translationX(endX);
            } else if (this.currentPage == this.targetPage) {
                endX = 0.0F;
                translationX.translationX(endX);
            } else if (this.currentPage == this.targetPage + 1) {
                endX = pageWidth;
                translationX.translationX(endX);
            }


            translationX.setDuration((long)animationDuration)
                    .setInterpolator(InterpolatorFactory.cubicBezier(0.35, 0.525, 0.45, 0.875))
                    .start();
        } else if (this.getTranslationX() != 0.0F) {
            this.animate().translationX(0.0F).setDuration((long)duration).setInterpolator(InterpolatorFactory.cubicBezier(0.35, 0.525, 0.45, 0.875)).start();
        }

    }

    public void onScroll(float dx, int position) {
        // The pages beside the first and the last one stay put while swiping toward those edge pages
        if (currentPage != 1) {
            if (currentPage == pageCount - 2) {
                if (position == pageCount - 1) {
                    return;
                }
                if (position == currentPage && dx < 0.0F) {
                    return;
                }
            }
        } else {
            if (position == 0) {
                return;
            }
            if (position == currentPage && dx > 0.0F) {
                return;
            }
        }

        if (currentPage == position - 1) {
            // When currentPage is one below position, a positive dx brings the page in from the
            // left, so dx 300 at 1080 px gives -780. Otherwise it stays at -1080.
            if (dx > 0.0F) {
                setTranslationX(dx - getResources().getDisplayMetrics().widthPixels);
            } else {
                setTranslationX(-getResources().getDisplayMetrics().widthPixels);

            }
        } else if (currentPage == position) {
            // Dragging past the first or last page moves it only a third of dx, so dx 300 on page
            // 0 gives 100.
            if (currentPage == 0) {
                if (dx > 0.0F) {
                    setTranslationX(dx / 3.0F);
                } else {
                    setTranslationX(dx);
                }
            } else if (currentPage == pageCount - 1) {
                if (dx < 0.0F) {
                    setTranslationX(dx / 3.0F);
                } else {
                    setTranslationX(dx);
                }
            } else {
                setTranslationX(dx);
            }
        } else if (currentPage == position + 1) {
            // Mirrors the first case: dx -300 gives 780, and otherwise the page parks at +1080.
            if (dx < 0.0F) {
                setTranslationX(dx + getResources().getDisplayMetrics().widthPixels);
            } else {
                setTranslationX(getResources().getDisplayMetrics().widthPixels);
            }
        }
    }
}
