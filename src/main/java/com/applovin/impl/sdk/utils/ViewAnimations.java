/*
 * Static view helpers with no state. One turns a Gravity bit mask into RelativeLayout rule
 * constants. Two run single alpha fades with an optional end callback, and the rest compare or
 * print visibility values. The fade helpers change visibility from the animation listener, so the
 * view shows while animating. fadeOut leaves the view INVISIBLE at the end and fadeIn leaves it
 * VISIBLE.
 */
package com.applovin.impl.sdk.utils;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class ViewAnimations {
    public static int[] gravityToRules(int gravity, int anchorPoint, int legacyAnchorPoint) {
        // With no gravity, the two passed-in values are returned in argument order.
        if (gravity == Gravity.NO_GRAVITY) return new int[]{anchorPoint, legacyAnchorPoint};

        // Gravity.FILL has both fill masks' bits, so it matches only when the vertical and
        // horizontal fills are both set; it yields a single rule.
        if ((gravity & Gravity.FILL) == Gravity.FILL) {
            return new int[]{RelativeLayout.CENTER_IN_PARENT};
        }

        // FILL_VERTICAL holds both the TOP and BOTTOM bits, and CENTER_VERTICAL's bit sits inside
        // TOP and BOTTOM, so the order goes from widest mask to narrowest. With no vertical bits,
        // anchorPoint keeps the caller's value.
        if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
            anchorPoint = RelativeLayout.CENTER_VERTICAL;
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            anchorPoint = RelativeLayout.ALIGN_PARENT_TOP;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            anchorPoint = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            anchorPoint = RelativeLayout.CENTER_VERTICAL;
        }

        if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
            legacyAnchorPoint = RelativeLayout.CENTER_HORIZONTAL;
        } else if (SystemUtils.isJellyBeanMr1OrHigher() && (gravity & Gravity.START) == Gravity.START) {
            legacyAnchorPoint = RelativeLayout.ALIGN_PARENT_START;
        } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            legacyAnchorPoint = RelativeLayout.ALIGN_PARENT_LEFT;
        } else if (SystemUtils.isJellyBeanMr1OrHigher() && (gravity & Gravity.END) == Gravity.END) {
            legacyAnchorPoint = RelativeLayout.ALIGN_PARENT_END;
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            legacyAnchorPoint = RelativeLayout.ALIGN_PARENT_RIGHT;
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            legacyAnchorPoint = RelativeLayout.CENTER_HORIZONTAL;
        }

        // Horizontal rule first, then vertical: BOTTOM|RIGHT gives {ALIGN_PARENT_RIGHT,
        // ALIGN_PARENT_BOTTOM}.
        return new int[]{legacyAnchorPoint, anchorPoint};
    }

    public static void fadeOut(final View view, long durationMillis, final Runnable onEnd) {
        // Full to zero opacity over durationMillis; the animation does not keep the faded state,
        // so the listener sets visibility.
        AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(durationMillis);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { /*do nothing*/ }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the view keeps its layout space after fading.
                view.setVisibility(View.INVISIBLE);

                if (onEnd != null) onEnd.run();
            }
        });
        view.startAnimation(fadeAnimation);
    }

    public static void fadeIn(final View view, long durationMillis, final Runnable onEnd) {
        // Hidden first so the view does not flash at full opacity before the animation starts and
        // onAnimationStart shows it.
        view.setVisibility(View.INVISIBLE);
        AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(durationMillis);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (onEnd != null) onEnd.run();
            }
        });
        view.startAnimation(fadeAnimation);
    }

    public static boolean isVisible(int visibility) {
        return View.VISIBLE == visibility;
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE versus GONE is reported as no difference.
     */
    public static boolean visibilityDiffers(int visibility1, int visibility2) {
        return isVisible(visibility1) != isVisible(visibility2);
    }

    public static String visibilityToString(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                // Values outside the three constants are printed as their number.
                return String.valueOf(visibility);
        }
    }
}
