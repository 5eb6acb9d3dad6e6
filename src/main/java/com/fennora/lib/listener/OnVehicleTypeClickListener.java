package com.fennora.lib.listener;

/**
 * Reports both the text and the position of the clicked type.
 */
public interface OnVehicleTypeClickListener {
    void OnVehicleTypeClick(String type, int position);
}
