package com.lansabex.hyb_wangyun_android.core.lib.citypicker;

import androidx.fragment.app.FragmentManager;

import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.OnPickListener;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;

/**
 * The city picker: set it up through getInstance() and show() it (a CityPickerDialogFragment over
 * the given FragmentManager): the located city, hot cities and all cities of the asset cities.json.
 * A location fix the picker asked for through OnPickListener.onLocate goes to locateComplete.
 */
public class CityPicker {
    /** locateComplete's state for a fix; any other state means locating failed. */
    private static final int LOCATE_SUCCESS = 132;
    private static CityPicker instance;

    FragmentManager fragmentManager;
    boolean animation;
    boolean showProvince;
    int style;
    LocatedCity locatedCity;
    OnPickListener onPickListener;
    private CityPickerDialogFragment dialog;

    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Slides the picker in and out. */
    public CityPicker enableAnimation(boolean animation) {
        this.animation = animation;
        return this;
    }

    /** Lists the cities under their provinces' names. */
    public CityPicker setShowPriceCity(boolean showProvince) {
        this.showProvince = showProvince;
        return this;
    }

    /** The picker's theme (a full-screen one). */
    public CityPicker setAnimationStyle(int style) {
        this.style = style;
        return this;
    }

    /** null: the picker asks for a fix when it opens. */
    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
        return this;
    }

    public void show() {
        dialog = new CityPickerDialogFragment();
        dialog.show(fragmentManager, "CityPicker");
    }

    public void locateComplete(LocatedCity city, int state) {
        if (dialog != null) {
            dialog.locateComplete(state == LOCATE_SUCCESS ? city : null);
        }
    }
}
