/*
 * Shows a bottom dialog with two linked wheels, provinces and their cities, built from a JSON
 * asset that the constructor parses. onCreate fills parallel name/id lists and preselects the
 * province whose id shares the first two characters of code. setCity rebuilds the city wheel
 * whenever the province changes. Finish reads both wheels and reports the names and ids through
 * CityCallBack.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.TimePicker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_invoice.Utils;
import com.lansabex.hyb_wangyun_android.view.TimePicker.LoopView;
import com.lansabex.hyb_wangyun_android.view.TimePicker.OnItemSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityDialog extends BottomSheetDialogCircle {

    LoopView loopProvince,loopCity;
    TextView txCancel,txFinish;
    private List<Utils.Provice> provinceList=new ArrayList<>();
    private CityCallBack cityCallBack;
    /**
     * If reading the asset fails, the error is printed and provinceList stays the empty list it
     * started as.
     */
    public CityDialog(Context context,String code) {
        super(context);
        this.code=code;
        try {
            String json=Utils.getFromAssets(context,"provice_city.json");
            Gson gson = new Gson();
            provinceList= gson.fromJson(json, new TypeToken<List<Utils.Provice>>(){}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCityCallBack(CityCallBack cityCallBack) {
        this.cityCallBack = cityCallBack;
    }

    /**
     * Field initialisers run before the constructor body, so the code passed to the constructor
     * replaces this default.
     */
    private String code = "110100";
    /**
     * pName/pId and cName/cId are parallel lists: index i of a name list pairs with index i of its
     * id list, and Finish relies on that pairing.
     */
    List<String> pName=new ArrayList<>();
    List<String> pId=new ArrayList<>();
    int pIndex=0;
    List<String> cName=new ArrayList<>();
    List<String> cId=new ArrayList<>();
    int cIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_invoice_province_city_dialog);
        setCanSwipeClose(false);
        txCancel =findViewById(R.id.tx_cancel);
        txFinish =findViewById(R.id.tx_finish);
        loopProvince =findViewById(R.id.loop_province);
        loopCity =findViewById(R.id.loop_city);
        loopCity.setNotLoop();
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityDialog.this.dismiss();
            }
        });
        // Keeps the last province whose id starts with code's first two characters, so code
        // "110100" selects an id starting "11". An empty code leaves pIndex at 0. Because
        // substring(0,2) is taken, code must not be null or one character long.
        for(int i=0;i<provinceList.size();i++){
            pName.add(provinceList.get(i).getLabel());
            pId.add(provinceList.get(i).getValue());
            if(code.length()>0){
                if(provinceList.get(i).getValue().startsWith(code.substring(0,2))){
                    pIndex=i;
                }
            }
        }
        loopProvince.setItems(pName);
        loopProvince.setInitPosition(pIndex);
        setCity();
        loopProvince.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                pIndex=index;
                setCity();
                txFinish.setEnabled(true);
            }
        });
        // Uses the wheels' current positions rather than pIndex/cIndex, and cityCallBack must be
        // set before the tap.
        txFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int provinceIndex=loopProvince.getSelectedItem();
                int cityIndex=loopCity.getSelectedItem();
                cityCallBack.select(pName.get(provinceIndex),pId.get(provinceIndex),cName.get(cityIndex),cId.get(cityIndex));
                CityDialog.this.dismiss();
            }
        });
    }

    /**
     * Clears and refills the city lists from the province at pIndex, so provinceList needs at
     * least one entry. A city whose id equals code exactly is preselected, otherwise the first
     * city. Returning to the starting province therefore restores the original city.
     */
    private void setCity(){
        cName.clear();
        cId.clear();
        cIndex=0;
        Utils.Provice provice=provinceList.get(pIndex);
        List<Utils.City> city= provice.getChildren();
        for(int i=0;i<city.size();i++){
            cName.add(city.get(i).getLabel());
            cId.add(city.get(i).getValue());
            if(city.get(i).getValue().equals(code)){
                cIndex=i;
            }
        }
        loopCity.setItems(cName);
        loopCity.setInitPosition(cIndex);
        loopCity.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                cIndex=index;
                txFinish.setEnabled(true);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each time the dialog is shown, the window is stretched to full width at the bottom with
        // a transparent background.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface CityCallBack{
        void select(String pName,String pId,String cName,String cId);
    }
}
