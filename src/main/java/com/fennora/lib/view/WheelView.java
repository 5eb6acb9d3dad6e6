/*
 * A vertical wheel that always shows five rows with the current item in the middle. showItems
 * rebuilds those rows from the adapter, reusing old row views. setCurrentItem clamps the index,
 * redraws and tells change listeners. Touch turns a drag into whole-row steps and a tap into a
 * pick of that row.
 */
package com.fennora.lib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fennora.lib.adapter.WheelViewAdapter;
import com.fennora.lib.listener.OnWheelChangedListener;
import com.fennora.lib.listener.OnWheelClickedListener;
import com.fennora.lib.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：当前项在中间一行，上下各两行；上下拖动按行滚动，点一行选中它
 */
public class WheelView extends LinearLayout {

    /**
     * Two rows above and two below the middle one.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Kept in [0, count-1] by setCurrentItem; a new adapter resets it to 0.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Moves only in whole rows, so a partial row carries over to the next move.
     */
    private float lastY;
    /**
     * True once this gesture moved a row; on ACTION_UP it tells a drag from a tap.
     */
    private boolean scrolling;

    /**
     * Redraws the rows when the adapter reports a change.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * 换数据时当前项回到第一项
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Detached first so the old adapter can no longer redraw this view.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        viewAdapter.registerDataSetObserver(dataObserver);
        // Reset without firing change listeners; AddressPickTask relies on this when it swaps
        // lists.
        currentItem = 0;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Without items there is no valid index, so the call does nothing.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Same index means no redraw and no listener call.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Redrawn before listeners run, so they see the new rows.
            showItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        // Old rows are kept to be handed back as convertView by row position.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            // With current item 0 the rows show -2, -1, 0, 1, 2; the first two are empty rows.
            int index = currentItem - VISIBLE_ITEMS / 2 + row;
            View convertView = row < old.size() ? old.get(row) : null;
            View item = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, convertView, this)
                    : viewAdapter.getEmptyItem(convertView, this);
            // Only the middle row is opaque.
            item.setAlpha(index == currentItem ? 1f : 0.4f);
            addView(item);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        // The height is split evenly into the five rows.
        float rowHeight = (float) getHeight() / VISIBLE_ITEMS;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Cast truncates toward zero: a drag of 2.7 rows gives 2. Dragging down is
                // positive and moves to earlier items.
                int rows = (int) ((event.getY() - lastY) / rowHeight);
                if (rows != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Advanced by the rows used, keeping the 0.7 row for the next move.
                    lastY += rows * rowHeight;
                    // Clamped inside setCurrentItem, so dragging past either end stops there.
                    setCurrentItem(currentItem - rows);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else {
                    // For example, with current item 5, a tap in row 4 picks item 5 - 2 + 4 = 7.
                    int index = currentItem - VISIBLE_ITEMS / 2 + (int) (event.getY() / rowHeight);
                    // Taps on empty padding rows are ignored.
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                        // Click listeners run first, so they still see the old current item.
                        setCurrentItem(index);
                    }
                }
                break;
        }
        // True for every action so this view keeps receiving the gesture.
        return true;
    }
}
