/*
 * Callbacks that receive a tab position on selection and on reselection.
 */
package com.fennora.lib.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
