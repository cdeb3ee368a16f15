/*
 * Handles swipes entirely in dispatchTouchEvent with a small state machine: NONE until the finger
 * passes the touch slop, then SCROLL for vertical moves or SWIPE for mostly horizontal ones on a
 * row. A swipe shifts the row with setTranslationX, and dispatchDraw paints the menu buttons into
 * the space it leaves. touchView, menu and openView persist between gestures; while openView is
 * set, the next gesture is taken as TAP_OPEN and never reaches the list.
 */
package com.customer.enjoybeauty.view.swipemenuListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可左滑出菜单的 ListView：横向左滑一行，行内容随手指左移，右侧露出 SwipeMenuCreator 建的菜单；
 * 滑过菜单宽度一半松手则停在打开状态。菜单打开时，点菜单按钮回调 OnMenuItemClickListener 并收起，
 * 点其它地方只收起
 */
public class SwipeMenuListView extends ListView {
    private static final int NONE = 0, SWIPE = 1, SCROLL = 2, TAP_OPEN = 3;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private int mode = NONE;
    private float downX, downY;
    private int touchPosition = INVALID_POSITION;
    private View touchView;
    private SwipeMenu menu;
    /** 打开着的行，没有为 null */
    private View openView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Offsets from the last down point; only the move branch reads them.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // With a row open the whole gesture is kept from the list, so the tap can only
                // close the menu or hit a button.
                if (openView != null) {
                    mode = TAP_OPEN;
                    return true;
                }
                mode = NONE;
                touchPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == TAP_OPEN) {
                    return true;
                }
                // Vertical movement is checked first, so a diagonal past the slop on both axes
                // becomes a scroll.
                if (mode == NONE && Math.abs(dy) > touchSlop) {
                    mode = SCROLL;
                } else if (mode == NONE && menuCreator != null && touchPosition != INVALID_POSITION
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mode = SWIPE;
                    // Child index is the adapter position minus the first visible one; touchView
                    // is null if that row is no longer a child.
                    touchView = getChildAt(touchPosition - getFirstVisiblePosition());
                    menu = new SwipeMenu(getContext());
                    menuCreator.create(menu);
                    // A cancel sent to the list ends its own press and click handling for this
                    // gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mode == SWIPE) {
                    if (touchView != null) {
                        // Clamped between minus the menu width and 0: with a 200 px menu, dx -300
                        // gives -200 and dx 50 gives 0.
                        touchView.setTranslationX(Math.max(-menu.getWidth(), Math.min(0, dx)));
                        invalidate();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == TAP_OPEN) {
                    // A cancel counts as a miss, so it only closes the menu.
                    int index = ev.getActionMasked() == MotionEvent.ACTION_UP ? menuIndexAt(ev.getX(), ev.getY()) : -1;
                    closeMenu();
                    if (index >= 0 && menuItemClickListener != null) {
                        // touchPosition and menu still refer to the row swiped open, since a down
                        // in TAP_OPEN updates neither and closeMenu keeps menu.
                        menuItemClickListener.onMenuItemClick(touchPosition, menu, index);
                    }
                    return true;
                }
                if (mode == SWIPE) {
                    mode = NONE;
                    // Past half the menu width it snaps open: with 200 px, -120 opens to -200 and
                    // -80 closes.
                    if (touchView != null && touchView.getTranslationX() < -menu.getWidth() / 2f) {
                        touchView.setTranslationX(-menu.getWidth());
                        openView = touchView;
                    } else {
                        closeMenu();
                    }
                    invalidate();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void closeMenu() {
        if (touchView != null) {
            touchView.setTranslationX(0);
        }
        openView = null;
        invalidate();
    }

    /** 点中的菜单按钮下标，没点中为 -1 */
    private int menuIndexAt(float x, float y) {
        if (y < openView.getTop() || y > openView.getBottom()) {
            return -1;
        }
        // Buttons start at the row's shifted right edge: right 1080 and shift -200 put two 100 px
        // buttons at 880 to 980 and 980 to 1080.
        float left = openView.getRight() + openView.getTranslationX();
        for (int i = 0; i < menu.items.size(); i++) {
            float right = left + menu.items.get(i).width;
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // An open row wins; otherwise the row being swiped is drawn, so buttons appear while
        // dragging.
        View row = openView != null ? openView : mode == SWIPE ? touchView : null;
        if (row == null || menu == null) {
            return;
        }
        int left = (int) (row.getRight() + row.getTranslationX());
        for (SwipeMenuItem item : menu.items) {
            int right = left + item.width;
            if (item.background != null) {
                item.background.setBounds(left, row.getTop(), right, row.getBottom());
                item.background.draw(canvas);
            }
            Drawable icon = item.icon;
            if (icon != null) {
                int cx = (left + right) / 2, cy = (row.getTop() + row.getBottom()) / 2;
                // Icons are drawn at intrinsic size centred in their button, with halves
                // truncated.
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds(cx - w, cy - h, cx + w, cy + h);
                icon.draw(canvas);
            }
            left = right;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
