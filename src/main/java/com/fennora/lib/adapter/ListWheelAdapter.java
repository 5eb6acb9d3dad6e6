/*
 * Wheel adapter over a list of strings: every row, filled or empty, is a TextView made or reused
 * by getEmptyItem, and getItem fills in the text. Observers are recorded in a DataSetObservable.
 */
package com.fennora.lib.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 文字列表的滚轮适配器，每项一行居中文字
 */
public class ListWheelAdapter implements WheelViewAdapter {

    /**
     * The caller's list itself, not a copy; the row count is read from it on every call.
     */
    private final List<String> items;
    /**
     * Tracks observers the wheel registers; a registered wheel redraws when they are told of a
     * change.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public ListWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Built from the empty item, so styling is set in one place for filled and padding rows.
        TextView view = (TextView) getEmptyItem(convertView, parent);
        view.setText(items.get(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Clears text a recycled view may still show, so padding rows stay blank.
        view.setText("");
        view.setGravity(Gravity.CENTER);
        // Size in sp; the vertical padding below is in pixels.
        view.setTextSize(18);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
