/*
 * Animates a round snapshot of one view flying onto another. The fluent setters only store values.
 * startAnimation needs the activity, target and destination set beforehand, and both views must be
 * laid out so their sizes and window positions are real. The snapshot is added to the window's
 * decor view over the target, then translated and scaled toward the destination's centre. It is
 * removed when the animation ends, before the caller's listener runs.
 */
package com.pellaro.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Fly-to-cart animation: a round copy of the target view moves from the target to the
 * destination view (e.g. the cart badge) while it shrinks, then the listener is called.
 * Usage: new CircleAnimationUtil().attachActivity(a).setTargetView(v).setDestView(cart).startAnimation();
 */
public class CircleAnimationUtil {

    /**
     * Default travel time in milliseconds, used unless setMoveDuration changes it.
     */
    private static final int DEFAULT_DURATION = 1000;

    private Activity mActivity;
    private View mTargetView;
    private View mDestView;
    private int mMoveDuration = DEFAULT_DURATION;
    private Animator.AnimatorListener mAnimationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        mTargetView = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        mMoveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        mDestView = view;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        mAnimationListener = listener;
        return this;
    }

    public void startAnimation() {
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // The circle's diameter is the target's shorter side, and at least 1 so a zero-sized view
        // still gives a valid bitmap. For example, 200×100 gives 100.
        int size = Math.max(1, Math.min(mTargetView.getWidth(), mTargetView.getHeight()));

        // round copy of the target, drawn in the decor view over the target's place
        final ImageView flyingView = new ImageView(mActivity);
        flyingView.setImageBitmap(circleBitmap(mTargetView, size));
        int[] from = new int[2];
        mTargetView.getLocationInWindow(from);
        // Centres the circle on the target: for 200×100 with size 100, x moves 50 to the right and
        // y stays the same.
        from[0] += (mTargetView.getWidth() - size) / 2;
        from[1] += (mTargetView.getHeight() - size) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = from[0];
        params.topMargin = from[1];
        // The decor view is a FrameLayout at the window origin, so window coordinates used as
        // margins put the copy exactly over the target.
        decor.addView(flyingView, params);

        // it ends centred on the destination, at the destination's size
        int[] to = new int[2];
        mDestView.getLocationInWindow(to);
        // Translation from the circle's centre to the destination's centre. For a circle at x 100
        // with size 100 and a 40-wide destination at x 600, endX = 600 + 20 - 150 = 470.
        float endX = to[0] + mDestView.getWidth() / 2f - (from[0] + size / 2f);
        float endY = to[1] + mDestView.getHeight() / 2f - (from[1] + size / 2f);
        // The final size is the destination's larger side divided by the diameter, kept between
        // 0.1 and 1. A 40×40 destination and size 100 give 0.4, so the copy only shrinks.
        float endScale = Math.min(1f, Math.max(0.1f, Math.max(mDestView.getWidth(), mDestView.getHeight()) / (float) size));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(flyingView, View.TRANSLATION_X, 0f, endX),
                ObjectAnimator.ofFloat(flyingView, View.TRANSLATION_Y, 0f, endY),
                ObjectAnimator.ofFloat(flyingView, View.SCALE_X, 1f, endScale),
                ObjectAnimator.ofFloat(flyingView, View.SCALE_Y, 1f, endScale));
        set.setDuration(mMoveDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Takes the temporary copy out of the window once it arrives.
                decor.removeView(flyingView);
            }
        });
        if (mAnimationListener != null) {
            // The caller's listener is added after the one that removes the copy.
            set.addListener(mAnimationListener);
        }
        set.start();
    }

    /** The view drawn into a bitmap and cut to a circle of the given diameter. */
    private static Bitmap circleBitmap(View view, int size) {
        // Each side is at least 1, because createBitmap rejects zero sizes.
        Bitmap copy = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(copy));
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(copy, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shift = new Matrix();
        // Shifts the snapshot so that its centre falls at the circle's centre. For 200×100 and
        // size 100, it moves 50 to the left.
        shift.setTranslate(-(view.getWidth() - size) / 2f, -(view.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        // The shader paints only inside the circle, which is what crops the snapshot to a round
        // shape.
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }
}
