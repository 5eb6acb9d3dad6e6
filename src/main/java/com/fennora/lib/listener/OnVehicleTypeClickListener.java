package com.fennora.lib.listener;

/**
 * Reports both the template id and the position of the clicked type.
 */
public interface OnVehicleTypeClickListener {
    void OnVehicleTypeClick(String templateId, int position);
}
