/*
 * Callback that receives the index of a clicked picture.
 */
package com.fennora.lib.listener;

public interface OnPictureClickListener {
    void onClick(int index);
}
