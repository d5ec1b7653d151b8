/*
 * Wraps the material BottomSheetDialog so that, once shown, the sheet container is transparent and
 * fully expanded, swipe-to-hide can be turned off, and the soft keyboard is hidden on dismiss. The
 * sheet's FrameLayout is looked up by the library id in show and again in onStart and kept in
 * bottomSheet, which getBottomSheet and setMinHeight depend on.
 */
package com.lansabex.hyb_wangyun_android.core.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.lansabex.hyb_wangyun_android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

//弹框样式四
public class BottomSheetDialogCircle extends BottomSheetDialog {
    /**
     * Read only inside show, so it must be set before show to take effect; false makes the sheet
     * behavior non-hideable.
     */
    private boolean canSwipeClose=true;
    private FrameLayout bottomSheet;
    public BottomSheetDialogCircle(Context context) {
        super(context);
    }

    public BottomSheetDialogCircle(Context context, int theme) {
        super(context, theme);
    }
   /**
    * Stays null until show or onStart has found the container.
    */
   public FrameLayout getBottomSheet(){
        return bottomSheet;
   }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    /**
     * 设置滑动关闭
     * @param canSwipeClose
     */
    public void setCanSwipeClose(boolean canSwipeClose){
        this.canSwipeClose=canSwipeClose;
    }

    @Override
    public void show() {
        super.show();
        //底部容器背景设为透明
        bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            if(!canSwipeClose)  BottomSheetBehavior.from(bottomSheet).setHideable(false);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            bottomSheet = (FrameLayout)findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the bottomSheet found in show or onStart, so call it only after the dialog is shown; it
     * expands the sheet and sets the collapsed peek height to minHeight pixels.
     */
    public void setMinHeight(int minHeight){
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setPeekHeight(minHeight);
    }

    //关闭前隐藏软键盘
    @Override
    public void dismiss() {
        // Any failure here, such as having no focused view to take a window token from, is printed
        // and ignored so that super.dismiss still runs.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {//该函数用来判断输入法是否弹起
                //把软键盘隐藏
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.dismiss();
    }
}
