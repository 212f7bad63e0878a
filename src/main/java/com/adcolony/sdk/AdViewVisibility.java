/*
 * Estimates what percentage of a view's area is really on screen, as a number from 0 to 100.
 * getVisiblePercentage first rejects views that are hidden, fully transparent or lack window
 * focus. It then checks the view's window position against a screen size and takes the area from
 * getGlobalVisibleRect, or from a one-pixel-tall strip for a zero-height wrap-content view. When
 * asked, it subtracts what getOccludedArea reports. getOccludedArea walks up the parent chain,
 * collects later-drawn opaque siblings (opening transparent groups through getOpaqueChildren), and
 * cuts the visible rectangle around them with getRectSegment. Screen sizes are cached per
 * orientation in static fields shared by every caller.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

class AdViewVisibility {

    /**
     * Screen sizes cached per orientation by getScreenWidth and getScreenHeight. Zero means not
     * yet measured, so the next call for that orientation queries the WindowManager again.
     */
    private static int portraitWidth;
    private static int portraitHeight;
    private static int landscapeWidth;
    private static int landscapeHeight;

    /**
     * A view counts as see-through when it has no background drawable, or, above SDK 18, when that
     * drawable's alpha is 0. See-through siblings are not occluders themselves; only their opaque
     * descendants are collected.
     */
    private static boolean isBackgroundTransparent(View view) {
        if (view == null) return false;
        return (view.getBackground() == null) || ((getSdkVersion() > 18) && (view.getBackground().getAlpha() == 0));
    }

    /**
     * Every failed precondition returns 0, and forceCompatible must be true for any nonzero
     * result. The focus check applies only to Activity contexts, and focusOverride lets an
     * unfocused window through. Example: a 200x100 view with a 200x50 visible rect and 2000 px
     * occluded gives (10000-2000)/20000*100 = 40.
     */
    static float getVisiblePercentage(View view, Context context, boolean forceCompatible, boolean checkOcclusion, boolean requireWindowFocus, boolean focusOverride) {
        final float DEFAULT_VISIBILITY = 0.0f;

        if ((view == null) || (context == null)) return DEFAULT_VISIBILITY;
        if (view.getVisibility() != View.VISIBLE)  return DEFAULT_VISIBILITY;
        if (getEffectiveAlpha(view) == 0.0f) return DEFAULT_VISIBILITY;
        if (!forceCompatible) return DEFAULT_VISIBILITY;
        if ((requireWindowFocus) && (context instanceof Activity)) {
            Activity activity = (Activity)context;
            if (!activity.hasWindowFocus() && !focusOverride) return DEFAULT_VISIBILITY;
        }

        // Normal case: the full laid-out area uu is the denominator of the percentage.
        if ((view.getHeight() > 0) && (view.getWidth() > 0)) {
            float uu = view.getHeight() * view.getWidth();

            Rect rectangle = new Rect();
            // getGlobalVisibleRect clips the view to its ancestors and the screen; false means no
            // part is visible.
            boolean isVisible = view.getGlobalVisibleRect(rectangle);

            int[] initialLocation = new int[] {-1, -1};
            view.getLocationInWindow(initialLocation);

            int[] finalLocation = new int[] {-1, -1};
            // finalLocation is the bottom-right corner in window coordinates, used by the
            // off-screen test below.
            finalLocation[0] = initialLocation[0] + view.getWidth();
            finalLocation[1] = initialLocation[1] + view.getHeight();

            float visibleArea = DEFAULT_VISIBILITY;

            // xx holds the screen height and yy the width, matching how the comparison below uses
            // them.
            int xx = getScreenHeight(context);
            int yy = getScreenWidth(context);

            // The view is scored 0 when it lies wholly left of or above the screen, or starts past
            // its right or bottom edge.
            if (finalLocation[0] < 0 || finalLocation[1] < 0 || initialLocation[0] > yy || initialLocation[1] > xx) {
                return DEFAULT_VISIBILITY;
            }
            else if ((rectangle.top == 0) && (initialLocation[1] > xx / 2)) {
                // Reached when the clipped rect starts at the screen top while the view itself
                // begins below half the screen height; this pairing is scored as not visible.
                return DEFAULT_VISIBILITY;
            }

            // The assignment inside the condition stores the clipped area; a zero area falls
            // through to the final return of 0.
            if (isVisible && (visibleArea = rectangle.height() * rectangle.width()) > 0) {
                if (checkOcclusion) {
                    try {
                        // Occlusion is subtracted only when it is positive and no larger than the
                        // visible area; any exception keeps the unoccluded area.
                        float occludedArea = getOccludedArea(view, rectangle, visibleArea, false);
                        if (occludedArea > 0 && occludedArea <= visibleArea) {
                            visibleArea = (visibleArea - occludedArea);
                        }
                    } catch (Exception ignored) { }
                }
                // Converted to a share of the full view area and clamped to the range 0 to 100.
                visibleArea = (visibleArea / uu) * 100f;
                if (visibleArea < 0.0f) return 0f;
                else if (visibleArea > 100f) return 100f;
                else return visibleArea;
            }
        }
        else if ((view.getWidth() > 0) && (view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
            // Zero-height WRAP_CONTENT view with a positive width: it is measured as a
            // one-pixel-tall strip at its window location so it can still be scored.
            int[] initialLocation = new int[] {-1, -1};
            view.getLocationInWindow(initialLocation);

            int[] finalLocation = new int[] {-1, -1};
            finalLocation[0] = initialLocation[0] + view.getWidth();
            finalLocation[1] = initialLocation[1] + 1;

            Rect rectangle = new Rect(initialLocation[0],  initialLocation[1], finalLocation[0], finalLocation[1]);

            float visibleArea = DEFAULT_VISIBILITY;

            int screenHeight = getScreenHeight(context);
            int screenWidth = getScreenWidth(context);

            if (finalLocation[0] < 0 || finalLocation[1] < 0 || initialLocation[0] > screenWidth || initialLocation[1] > screenHeight) {
                return DEFAULT_VISIBILITY;
            }
            else if ((rectangle.top == 0) && (initialLocation[1] > screenHeight / 2)) {
                return DEFAULT_VISIBILITY;
            }

            // Here the visible area and the full area are the same strip, so the result is 100
            // without occlusion. Example: width 320 gives uu = 320, and 80 px occluded gives 75.
            float uu = rectangle.height() * rectangle.width();
            visibleArea = uu;
            if (checkOcclusion) {
                try {
                    // Strict mode makes getOccludedArea require nonzero ancestor layout sizes and
                    // move each sibling's top down by one pixel.
                    float occludedArea = getOccludedArea(view, rectangle, uu, true);
                    if (occludedArea > 0 && occludedArea <= uu) {
                        visibleArea = (uu - occludedArea);
                    }
                } catch (Exception ignored) { }
            }
            visibleArea = (visibleArea / uu) * 100f;
            if (visibleArea < 0.0f) {
                return 0f;
            }
            else if (visibleArea > 100f) {
                return 100f;
            }
            else {
                return visibleArea;
            }
        }

        // Reached for zero width, for zero height without WRAP_CONTENT, or when no clipped area is
        // visible.
        return DEFAULT_VISIBILITY;
    }


    /**
     * Returns how much of visibleRect, whose area is remaining, is covered by views drawn after
     * the target's ancestors. It returns remaining (full cover) when an ancestor is hidden or
     * transparent, when strict mode finds a zero layout dimension on an ancestor other than the
     * content view, or when the chain never reaches the root.
     */
    private static float getOccludedArea(View view , Rect visibleRect, float remaining, boolean strict) {
        final float DEFAULT_OCCLUDED_AREA = 0.0f;
        LinkedList<ViewGroup> parentList = new LinkedList<ViewGroup>();
        LinkedList<Rect> hiddenRects = new LinkedList<Rect>();
        LinkedList<Rect> visibleRects = new LinkedList<Rect>();
        LinkedList<View> siblingList = new LinkedList<View>();
        ArrayList<Rect> frontRectList = new ArrayList<Rect>();

        visibleRects.add(visibleRect);
        ViewGroup parent = (ViewGroup) view.getParent();
        View viewRoot = view.getRootView();
        View contentView = null;
        try {
            // The cast throws for a non-Activity context; contentView then stays null and the
            // strict size check is skipped.
            Activity activity = (Activity) view.getContext();
            contentView = activity.findViewById(android.R.id.content);
        } catch (Exception ignored) { }


        // The walk stops at the ancestor whose parent is the root view. addFirst leaves parentList
        // ordered from the outermost ancestor inward.
        while (parent != null && parent.getParent() != viewRoot) {
            if (parent.getVisibility() != View.VISIBLE || getEffectiveAlpha(parent) == 0.0f) {
                return remaining;

            }
            else {
                if (contentView != null && strict && parent != contentView &&
                        (parent.getLayoutParams().height == 0 || parent.getLayoutParams().width == 0)) {
                    return remaining;
                }
            }

            parentList.addFirst(parent);
            parent = (ViewGroup) parent.getParent();
        }

        // A null parent means the chain ended without reaching viewRoot.
        if (parent == null) {
            return remaining;
        }

        // For each ancestor in the list, the children of its parent with a higher index are drawn
        // over it and become candidate occluders.
        for (View child : parentList) {
            parent = (ViewGroup) child.getParent();
            if (parent != null) {
                // Children of a parent whose class simple name is viewpager (in any case) are not
                // considered.
                if ("viewpager".equalsIgnoreCase(parent.getClass().getSimpleName())) {
                    continue;
                }

                int index = parent.indexOfChild(child);

                int sibIndex = index;
                // The last child has no later siblings to examine.
                if (sibIndex >= parent.getChildCount() - 1) {
                    continue;
                }

                int siblingCount = parent.getChildCount();
                while (++sibIndex < siblingCount) {
                    View sibling = parent.getChildAt(sibIndex);
                    // Opaque visible siblings are added whole; transparent ones contribute only
                    // their visible opaque descendants.
                    if (!isBackgroundTransparent(sibling)) {
                        if (sibling.getVisibility() == View.VISIBLE && getEffectiveAlpha(sibling) != 0.0f) {
                            siblingList.addFirst(sibling);
                        }
                    }
                    else {
                        ArrayList<View> opaqueChildList = getOpaqueChildren(sibling);
                        if (opaqueChildList != null) {
                            siblingList.addAll(0, opaqueChildList);
                        }
                    }
                }
            }
            else {
                return remaining;
            }
        }


        boolean fullOcculusion = false;
        float occluded = DEFAULT_OCCLUDED_AREA;

        Iterator<View> iterator = siblingList.iterator();
        // The scan stops once a single overlap reaches remaining.
        while (iterator.hasNext() && !(occluded >= remaining)) {
            View sibling = iterator.next();

            try {
                // Views tagged with a string containing BTN_CLOSE are never counted. A non-String
                // tag throws ClassCastException, which is caught, and that sibling is then
                // examined normally.
                if (sibling != null && sibling.getTag() != null &&
                        ((String)sibling.getTag()).contains("BTN_CLOSE")) {
                    continue;
                }
            }
            catch (Exception ignored) {}


            Rect siblingRect = new Rect();
            // Siblings with no on-screen part are skipped.
            if (!sibling.getGlobalVisibleRect(siblingRect)) {
                continue;
            }
            else {
                if (strict) {
                    // In strict mode a sibling whose top sits on the strip's only row no longer
                    // intersects it, because its top now equals the strip's bottom.
                    siblingRect.top = siblingRect.top + 1;
                }
            }

            // intersect shrinks siblingRect in place to the overlap with the visible rect.
            if (siblingRect.intersect(visibleRect)) {
                hiddenRects.add(siblingRect);
                occluded = siblingRect.width() * siblingRect.height();
                if (occluded >= remaining) {
                    fullOcculusion = true;
                    break;
                }
            }
        }

        if (fullOcculusion) {
            return remaining;
        }

        boolean hasHidden = (hiddenRects != null) && (!hiddenRects.isEmpty());
        if (hasHidden) {
            // With a single overlap, its area is the answer.
            if (hiddenRects.size() == 1) {
                return occluded;
            }

            // With several overlaps, visibleRects is split again and again. Each piece that meets
            // a hidden rect is replaced by up to eight pieces around the overlap, so an area
            // covered by two occluders is counted once.
            for (Rect hiddenRect : hiddenRects) {
                frontRectList.clear();
                // A snapshot is iterated because visibleRects changes inside the loop.
                frontRectList.addAll(visibleRects);
                int index = 0;
                while (index < frontRectList.size()) {
                    Rect frontRect = frontRectList.get(index);
                    // The overlap is taken into its own rect, so the segments are cut around a
                    // rect inside frontRect and hiddenRect stays whole for the other pieces.
                    Rect overlapRect = new Rect();
                    if (overlapRect.setIntersect(hiddenRect, frontRect)) {
                        visibleRects.remove(frontRectList.get(index));
                        int segment = 1;
                        while (segment < 9) {
                            // Segments with zero or negative width or height are dropped.
                            Rect newRect = getRectSegment(frontRect, overlapRect, segment);
                            if (newRect.height() <= 0 || newRect.width() <= 0) {
                            }
                            else {
                                visibleRects.add(newRect);
                            }
                            segment++;
                        }
                    }
                    index++;
                }
            }

            // The uncovered pieces are summed and the rest is reported as occluded. Example:
            // remaining 10000 with pieces summing to 6000 gives 4000.
            if (!visibleRects.isEmpty()) {
                float occlusion = 0.0f;
                for (Rect rect : visibleRects) {
                    int w = rect.width();
                    int h = rect.height();
                    occlusion += (float)(w*h);
                }
                if (occlusion < remaining) {
                    float occluded2 = remaining - occlusion;
                    return occluded2;
                }
            } else {
                // No uncovered piece is left, so the whole area counts as occluded.
                return remaining;
            }

        }
        return occluded;
    }


    private static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns the screen height for the current orientation and queries the WindowManager only
     * until a positive value is cached for it. An undefined orientation is never cached. Any
     * exception, including one from a null context, yields 0.
     */
    private static int getScreenHeight(Context context) {
        int orientation = (context != null) ? context.getResources().getConfiguration().orientation : -1;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && landscapeHeight > 0) return landscapeHeight;

        if (orientation == Configuration.ORIENTATION_PORTRAIT && portraitHeight > 0) return portraitHeight;

        try {
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = 0;
            // Display.getSize is used from SDK 13 on; older versions read getHeight directly.
            if ( getSdkVersion() >= 13 ) {
                screenHeight = DisplayHeight.getHeight2(wm);
            } else {
                screenHeight = wm.getDefaultDisplay().getHeight();
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeHeight = screenHeight;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitHeight = screenHeight;
            }
            return screenHeight;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Collects the visible, opaque descendants of a see-through group. Transparent groups are
     * queued and opened in turn, transparent plain views are skipped, and an empty result is
     * returned as null.
     */
    private static ArrayList<View> getOpaqueChildren(View sibling) {
        if (!(sibling instanceof ViewGroup)) return null;

        if (sibling.getVisibility() != View.VISIBLE || getEffectiveAlpha(sibling) == 0.0f) {
            return null;
        }

        LinkedList<ViewGroup> list = new LinkedList<ViewGroup>();
        ArrayList<View> opaqueChilren = new ArrayList<View>();
        list.add((ViewGroup) sibling);

        ListIterator<ViewGroup> it = list.listIterator();
        while (it.hasNext()) {
            ViewGroup node = (ViewGroup) it.next();
            // Each group is removed once taken, so the list holds only groups still to open.
            it.remove();

            int listSize = node.getChildCount();

            for (int i = 0; i < listSize; i++) {
                View child = node.getChildAt(i);

                if (child.getVisibility() != View.VISIBLE || getEffectiveAlpha(child) == 0.0f) {

                }
                else if (child instanceof ViewGroup) {
                    if (isBackgroundTransparent(child)) {
                        // add inserts before the cursor and previous steps back over it, so a
                        // later next() returns this group and no queued group is missed.
                        it.add((ViewGroup) child);
                        it.previous();
                    }
                    else {
                        opaqueChilren.add(child);
                    }
                }
                else {
                    if (!isBackgroundTransparent((child))) {
                        opaqueChilren.add(child);
                    }
                }
            }
        }

        if (!opaqueChilren.isEmpty()) return opaqueChilren;
        else return null;
    }

    /**
     * Returns one of eight rectangles around hiddenRect inside frontRect, numbered clockwise from
     * the top-left: 1 to 3 are the top row, 4 the right, 5 to 7 the bottom row from right to left,
     * and 8 the left. Given an overlap inside frontRect, the pieces tile frontRect minus that
     * overlap; any other segment number yields an empty rect.
     */
    private static Rect getRectSegment(Rect frontRect, Rect hiddenRect, int segment) {
        Rect rect = new Rect();
        switch (segment) {
            case 1:
                rect.set(frontRect.left, frontRect.top, hiddenRect.left, hiddenRect.top);
                break;
            case 2:
                rect.set(hiddenRect.left, frontRect.top, hiddenRect.right, hiddenRect.top);
                break;
            case 3:
                rect.set(hiddenRect.right, frontRect.top, frontRect.right, hiddenRect.top);
                break;
            case 4:
                rect.set(hiddenRect.right, hiddenRect.top, frontRect.right, hiddenRect.bottom);
                break;
            case 5:
                rect.set(hiddenRect.right, hiddenRect.bottom, frontRect.right, frontRect.bottom);
                break;
            case 6:
                rect.set(hiddenRect.left, hiddenRect.bottom, hiddenRect.right, frontRect.bottom);
                break;
            case 7:
                rect.set(frontRect.left, hiddenRect.bottom, hiddenRect.left, frontRect.bottom);
                break;
            case 8:
                rect.set(frontRect.left, hiddenRect.top, hiddenRect.left, hiddenRect.bottom);
                break;
        }
        return rect;
    }

    /**
     * A null view counts as invisible. Before SDK 11 every non-null view counts as fully opaque.
     */
    private static float getEffectiveAlpha(View eview) {
        if (eview == null) return 0.0f;

        if (getSdkVersion() < 11) return 1.0f;
        return eview.getAlpha();
    }

    /**
     * Uses the same per-orientation cache and fallback as getScreenHeight, for width.
     */
    private static int getScreenWidth(Context context) {
        int orientation = (context != null) ? context.getResources().getConfiguration().orientation : -1;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && landscapeWidth > 0) return landscapeWidth;

        if (orientation == Configuration.ORIENTATION_PORTRAIT && portraitWidth > 0) return portraitWidth;
        try {
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = 0;
            if ( getSdkVersion() >= 13 ) {
                screenWidth = DisplayWidth.getWidth2(wm);
            } else {
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeWidth = screenWidth;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitWidth = screenWidth;
            }
            return screenWidth;
        } catch (Exception e) {
            return 0;
        }
    }

    private static class DisplayHeight {
        static int getHeight2 ( WindowManager wm ) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            return size.y;
        }
    }

    private static class DisplayWidth {
        static int getWidth2 ( WindowManager wm ) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            return size.x;
        }
    }

}
