package com.milalor.util;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.bizmate.picasso.R;

/**
 * Hides the {@link NestedScrollView} when the user scrolls down and shows it again when the user
 * scrolls up.
 */
public class NestedScrollLayoutBehavior extends CoordinatorLayout.Behavior<NestedScrollView> {

  private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

  private boolean mIsAnimatingOut = false;

  public NestedScrollLayoutBehavior(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child,
      View directTargetChild, View target, int nestedScrollAxes) {
    // Claims every purely vertical nested scroll, so onNestedScroll is called for vertical
    // movement and never for horizontal-only movement.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(
        coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  @Override public void onNestedScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child,
      View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
        dyUnconsumed);
    // Reacts only to consumed distance: a scroll at the content edge that consumes nothing neither
    // hides nor shows the view.
    if (dyConsumed > 0 && !this.mIsAnimatingOut && child.getVisibility() == View.VISIBLE) {
      // User scrolled down and the view is currently visible -> hide the view
      animateOut(child);
    } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
      // User scrolled up and the view is currently not visible -> show the view
      animateIn(child);
    }
  }

  /**
   * Sets mIsAnimatingOut only once the animation starts, so a second downward scroll that arrives
   * first can start another hide. The view becomes INVISIBLE only after the animation ends: not
   * GONE, as CoordinatorLayout passes no nested scrolls to GONE children, so it could not come back.
   */
  private void animateOut(final NestedScrollView scrollView) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ViewCompat.animate(scrollView)
          .translationY(168)
          .alpha(0.0f)
          .setInterpolator(INTERPOLATOR)
          .withLayer()
          .setListener(new ViewPropertyAnimatorListener() {
            public void onAnimationStart(View view) {
              mIsAnimatingOut = true;
            }

            @Override
            public void onAnimationCancel(View view) {
              // A canceled hide leaves the view VISIBLE at a partial offset. A later downward
              // scroll can then start a new hide.
              mIsAnimatingOut = false;
            }

            public void onAnimationEnd(View view) {
              mIsAnimatingOut = false;
              view.setVisibility(View.INVISIBLE);
            }
          })
          .start();
    } else {
      Animation anim = AnimationUtils.loadAnimation(scrollView.getContext(),
          R.anim.dock_bottom_enter);
      anim.setInterpolator(INTERPOLATOR);
      anim.setDuration(200L);
      anim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          mIsAnimatingOut = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          mIsAnimatingOut = false;
          scrollView.setVisibility(View.INVISIBLE);
        }
      });
      scrollView.startAnimation(anim);
    }
  }


  private void animateIn(NestedScrollView view) {
    // Made visible before animating, so the view is on screen while translation and alpha return
    // to their resting values.
    view.setVisibility(View.VISIBLE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ViewCompat.animate(view)
          .translationY(0.0f)
          .scaleX(1.0f)
          .scaleY(1.0f)
          .alpha(1.0f)
          .setInterpolator(INTERPOLATOR)
          .withLayer()
          .setListener(null)
          .start();
    } else {
      Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.dock_bottom_exit);
      anim.setDuration(200L);
      anim.setInterpolator(INTERPOLATOR);
      view.startAnimation(anim);
    }
  }

}
