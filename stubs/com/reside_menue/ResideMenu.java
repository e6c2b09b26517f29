// Stand-in for the side-menu library com.reside_menue: a menu that sits behind the activity's
// content and is revealed by scaling and shifting the content aside. Written from the app's calls
// only; not the library's code.
package com.reside_menue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    // Share of the width the menu list gets while open; the content's near edge lands there.
    private static final float MENU_SHARE = 0.7f;

    private final ImageView backgroundView;
    private final ScrollView leftScroll;
    private final ScrollView rightScroll;
    private final LinearLayout leftList;
    private final LinearLayout rightList;
    private View content;

    private OnMenuListener menuListener;
    private float scaleValue = 0.5f;
    private final boolean[] swipeEnabled = {true, true};
    private final List<View> ignoredViews = new ArrayList<View>();
    // -1 while closed, otherwise the open direction.
    private int openDirection = -1;

    // Per-gesture touch state.
    private float downX, downY;
    private boolean swipeCandidate;
    private boolean gestureTaken;
    private boolean tapOnContent;
    private final float swipeDistance;
    private final float touchSlop;

    public ResideMenu(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        swipeDistance = 40 * density;
        touchSlop = 8 * density;
        setBackgroundColor(Color.DKGRAY);

        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) (24 * density);
        leftList = new LinearLayout(context);
        leftScroll = sideList(leftList, Gravity.START, pad);
        rightList = new LinearLayout(context);
        rightScroll = sideList(rightList, Gravity.END, pad);
    }

    /** Puts one side's item list, hidden until opened, in a scroll view over the background. */
    private ScrollView sideList(LinearLayout list, int gravity, int pad) {
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(gravity);
        list.setPadding(pad, 2 * pad, pad, 2 * pad);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list, new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        scroll.setVisibility(GONE);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return scroll;
    }

    public void setBackground(int resId) {
        backgroundView.setImageResource(resId);
    }

    /**
     * Moves the activity's content root from the window's decor view into this menu and puts
     * this menu in its place. If another ResideMenu is already there, its content is taken over
     * and the old menu leaves the window.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ResideMenu old = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ResideMenu) {
                old = (ResideMenu) decor.getChildAt(i);
                break;
            }
        }
        if (old == this) {
            return;
        }
        View root;
        int index;
        if (old != null) {
            index = decor.indexOfChild(old);
            root = old.content;
            old.resetContent();
            old.leftScroll.setVisibility(GONE);
            old.rightScroll.setVisibility(GONE);
            old.openDirection = -1;
            if (root != null) {
                old.removeView(root);
            }
            old.content = null;
            decor.removeView(old);
        } else {
            index = 0;
            root = decor.getChildAt(0);
            if (root != null) {
                decor.removeView(root);
            }
        }
        if (root != null) {
            content = root;
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Added last, so it is drawn over the menu lists and gets touches first.
            addView(root, lp);
        }
        decor.addView(this, Math.min(index, decor.getChildCount()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener listener) {
        menuListener = listener;
    }

    public void setSwipeDirectionDisable(int direction) {
        if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) {
            swipeEnabled[direction] = false;
        }
    }

    public void setSwipeDirectionEnable(int direction) {
        if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) {
            swipeEnabled[direction] = true;
        }
    }

    public void setScaleValue(float scale) {
        scaleValue = scale;
        if (openDirection != -1) {
            placeContent(openDirection);
        }
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        if (direction == DIRECTION_RIGHT) {
            rightList.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            leftList.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addIgnoredView(View v) {
        if (v != null && !ignoredViews.contains(v)) {
            ignoredViews.add(v);
        }
    }

    /**
     * In this stub opening takes effect in one step: the side list is shown and the content is
     * scaled and shifted at once. The library animates the content into place instead.
     */
    public void openMenu(int direction) {
        int dir = direction == DIRECTION_RIGHT ? DIRECTION_RIGHT : DIRECTION_LEFT;
        openDirection = dir;
        leftScroll.setVisibility(dir == DIRECTION_LEFT ? VISIBLE : GONE);
        rightScroll.setVisibility(dir == DIRECTION_RIGHT ? VISIBLE : GONE);
        placeContent(dir);
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    /**
     * In this stub closing also takes effect in one step, while the library animates the content
     * back to full size.
     */
    public void closeMenu() {
        openDirection = -1;
        resetContent();
        leftScroll.setVisibility(GONE);
        rightScroll.setVisibility(GONE);
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    private void placeContent(int direction) {
        if (content == null) {
            return;
        }
        float w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        // With the pivot in the middle the scaled content's left edge sits at w*(1-s)/2; shift it
        // so that edge (or the right edge, mirrored) lands at the menu's share of the width.
        float shift = MENU_SHARE * w - w * (1 - scaleValue) / 2;
        content.setTranslationX(direction == DIRECTION_LEFT ? shift : -shift);
    }

    private void resetContent() {
        if (content == null) {
            return;
        }
        content.setScaleX(1f);
        content.setScaleY(1f);
        content.setTranslationX(0f);
    }

    /** True when (x, y), in this view's coordinates, falls on the scaled and shifted content. */
    private boolean onContent(float x, float y) {
        if (content == null) {
            return false;
        }
        float px = content.getPivotX();
        float py = content.getPivotY();
        float left = content.getLeft() + content.getTranslationX() + px * (1 - content.getScaleX());
        float right = left + content.getWidth() * content.getScaleX();
        float top = content.getTop() + content.getTranslationY() + py * (1 - content.getScaleY());
        float bottom = top + content.getHeight() * content.getScaleY();
        return x >= left && x < right && y >= top && y < bottom;
    }

    private boolean inIgnoredView(float x, float y) {
        int[] mine = new int[2];
        getLocationInWindow(mine);
        float wx = x + mine[0];
        float wy = y + mine[1];
        int[] loc = new int[2];
        for (View v : ignoredViews) {
            if (!v.isShown()) {
                continue;
            }
            v.getLocationInWindow(loc);
            if (wx >= loc[0] && wx < loc[0] + v.getWidth()
                    && wy >= loc[1] && wy < loc[1] + v.getHeight()) {
                return true;
            }
        }
        return false;
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Watches every touch for a horizontal swipe that opens or closes the menu; everything else
     * goes on to the children. While the menu is open a tap on the content closes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                gestureTaken = false;
                tapOnContent = openDirection != -1 && onContent(x, y);
                if (openDirection != -1) {
                    swipeCandidate = true;
                } else {
                    swipeCandidate = (swipeEnabled[DIRECTION_LEFT] || swipeEnabled[DIRECTION_RIGHT])
                            && !inIgnoredView(x, y);
                }
                if (tapOnContent) {
                    // The shrunken content does not take touches while the menu is open.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureTaken) {
                    return true;
                }
                // In this stub the menu opens or closes in one jump once the horizontal travel
                // passes swipeDistance. In the library the content scales with the finger during
                // the drag, and whether it opens or closes is settled on release.
                if (swipeCandidate) {
                    float dx = x - downX;
                    float dy = y - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        swipeCandidate = false;
                    } else if (Math.abs(dx) > swipeDistance) {
                        boolean acted = false;
                        if (openDirection == -1) {
                            if (dx > 0 && swipeEnabled[DIRECTION_LEFT]) {
                                openMenu(DIRECTION_LEFT);
                                acted = true;
                            } else if (dx < 0 && swipeEnabled[DIRECTION_RIGHT]) {
                                openMenu(DIRECTION_RIGHT);
                                acted = true;
                            }
                        } else if ((openDirection == DIRECTION_LEFT && dx < 0)
                                || (openDirection == DIRECTION_RIGHT && dx > 0)) {
                            closeMenu();
                            acted = true;
                        }
                        swipeCandidate = false;
                        if (acted) {
                            gestureTaken = true;
                            if (!tapOnContent) {
                                cancelChildren(ev);
                            }
                            return true;
                        }
                    }
                }
                if (tapOnContent) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureTaken) {
                    gestureTaken = false;
                    tapOnContent = false;
                    return true;
                }
                if (tapOnContent) {
                    tapOnContent = false;
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (gestureTaken || tapOnContent) {
                    gestureTaken = false;
                    tapOnContent = false;
                    return true;
                }
                break;
            default:
                if (gestureTaken || tapOnContent) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
