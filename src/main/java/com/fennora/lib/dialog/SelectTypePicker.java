/*
 * A dialog with one wheel over a list of strings. The caller sets the data and a listener before
 * showing; on "确定" the wheel's current index is read and the text at that index and the index are
 * passed to the listener. "取消" just closes.
 */
package com.fennora.lib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.fennora.lib.adapter.ListWheelAdapter;
import com.fennora.lib.listener.OnVehicleTypeClickListener;
import com.fennora.lib.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮选择框：确定时回调选中的文字和序号
 */
public class SelectTypePicker extends DialogFragment {

    /**
     * Starts empty so a dialog shown without setData has a blank wheel and never calls back.
     */
    private List<String> data = new ArrayList<>();
    private OnVehicleTypeClickListener onTypeClickListener;

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setOnTypeClickListener(OnVehicleTypeClickListener listener) {
        onTypeClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new wheel is built each time the dialog is created, so it starts at the first item.
        final WheelView wheelView = new WheelView(getActivity());
        wheelView.setViewAdapter(new ListWheelAdapter(data));
        return new AlertDialog.Builder(getActivity())
                .setView(wheelView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so it reflects the last scroll or tap.
                        int index = wheelView.getCurrentItem();
                        // With empty data the index 0 is not below the size 0, so no callback
                        // fires; a missing listener is skipped too.
                        if (onTypeClickListener != null && index < data.size()) {
                            onTypeClickListener.OnVehicleTypeClick(data.get(index), index);
                        }
                    }
                })
                .create();
    }
}
