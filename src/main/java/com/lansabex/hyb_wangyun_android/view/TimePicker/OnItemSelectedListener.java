/*
 * Callback that receives a selected position and the text shown there.
 */
package com.lansabex.hyb_wangyun_android.view.TimePicker;

public interface OnItemSelectedListener {
    void onItemSelected(int index, String item);
}
