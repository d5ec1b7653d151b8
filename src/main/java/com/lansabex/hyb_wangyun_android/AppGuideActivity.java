/*
 * Full-screen intro of four swipeable pages, each with an image, a title and a description, and a
 * row of radio-button dots that follows the current page. The list is filled in initView before
 * the adapter is set, and the adapter reads its page count and content from it. The confirm button
 * appears only on the last page, after a delay. Tapping it stores "guide_showed", then opens the
 * main screen if the user is logged in and the login screen otherwise, finishing the guide in both
 * cases.
 */
package com.lansabex.hyb_wangyun_android;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.UserHandler;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.slide_bg)
    ImageView slideBg;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * One dot for each page, at the same index as the page.
     */
    private RadioButton[] arrRadioButton;
    List<GuideMode> list = new ArrayList<>();

    @Override
    protected void initActivityBefore() {
        super.initActivityBefore();
        Window window = getWindow();
        // Hides the status bar for the whole window while the guide is shown.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        // Descriptions are empty strings, so the description text on every page is blank.
        list.add(new GuideMode("界面清晰  轻松下单", "", R.drawable.host_img_1));
        list.add(new GuideMode("订单详情  一目了然", "", R.drawable.host_img_2));
        list.add(new GuideMode("全程可视  轨迹可循", "", R.drawable.host_img_3));
        list.add(new GuideMode("运力管理  方便快捷", "", R.drawable.host_img_4));


        // Four dots for the four pages above; onPageScrolled indexes this array by page position,
        // so the two counts must stay equal.
        arrRadioButton = new RadioButton[4];
        //生成底部小圆点
        for (int i = 0; i < 4; i++) {
            RadioButton rb = new RadioButton(context);
            // Each dot is 9dp wide, with its height wrapping the drawable.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ScreenUtils.dip2px(context, 9), ViewGroup.LayoutParams.WRAP_CONTENT);

            //小圆点之间左右的间隔
            params.rightMargin = ScreenUtils.dip2px(context, 7.6f);
            //小圆点图片
            rb.setButtonDrawable(R.drawable.guide_dots);

            rb.setLayoutParams(params);
            radioGroup.addView(rb);
            arrRadioButton[i] = rb;
        }
        //第一项默认选中
        arrRadioButton[0].setChecked(true);

        viewPager.setAdapter(new MyImageAdapter());

        //设置OnPageChangeListener，当页面改变时，设置当前选择项为选中状态
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the page at the left edge during a drag, so dragging from page 1 toward
                // page 2 keeps dot 1 checked until page 2 settles. Being in a RadioGroup, checking
                // one dot unchecks the others.
                arrRadioButton[i].setChecked(true);
                //最后一页不展示小圆点，
                if (i == 3) {
                    radioGroup.setVisibility(View.GONE);
                } else {
                    // Shows the dots again when swiping back from the last page.
                    radioGroup.setVisibility(View.VISIBLE);
                    radioGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 400);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    @Override
    public int getResId() {
        return R.layout.activity_host_app_guide;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private class MyImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            // A new view is inflated for each position; destroyItem removes it when the pager
            // drops that page.
            v = View.inflate(context, R.layout.host_item_guide, null);
            ImageView ivBanner = v.findViewById(R.id.img);
            ivBanner.setImageResource(list.get(position).getImg());
            TextView title = v.findViewById(R.id.title);
            title.setText(list.get(position).getTitle());
            TextView desc = v.findViewById(R.id.desc);
            desc.setText(list.get(position).getDesc());
            View btn = v.findViewById(R.id.confirm);
            // Only the last page gets a visible, clickable confirm button.
            if (position == list.size() - 1) {
                btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn.setVisibility(View.VISIBLE);
                    }
                }, 500);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Returns early when AntiShake.check reports true for this view.
                        if (AntiShake.check(view)) {
                            return;
                        }

                        // The flag is saved before navigating, so it is stored on both routes.
                        SharedPreferencesUtil.saveData(context, "guide_showed", true);
                        // Both branches call finish, so pressing back from the next screen does
                        // not return to the guide.
                        if (UserHandler.getInstance(context).isLogin()) {
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(context, PluginLoginMainActivity.class));
                            finish();
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout matches on
                // every page.
                btn.setVisibility(View.INVISIBLE);
            }
            // The same view is added to the container and returned, which is why isViewFromObject
            // can compare by identity.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Holds the title, description and image resource for one guide page.
     */
    private class GuideMode implements Serializable {
        private String title, desc;
        private int img;

        public GuideMode(String title, String desc, int img) {
            this.title = title;
            this.desc = desc;
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }
}
