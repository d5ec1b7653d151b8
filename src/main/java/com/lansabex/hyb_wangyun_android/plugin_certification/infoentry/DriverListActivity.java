/*
 * Shows a searchable, paged list of the user's drivers and lets the user add a driver, open one
 * for editing, delete one on long press, open vehicle or qualification screens and toggle each
 * driver's order-editing permission. Loading always goes through the refresh layout: getRefresh
 * starts a refresh, onRefresh resets page to 1, and onLoadMore advances it, both then calling
 * getData. getData posts the page, a page size of 10 and the search text, and fills myOrderModels,
 * the list the adapter shows. Row actions post a driver_id and either open another screen with the
 * response or change an item or the list and rebind. Search button, keyboard search action and
 * keyboard hiding all route through getRefresh.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.SoftKeyBoardListener;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.DriverInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.DriverListItemModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.DriverListModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.PersonInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DriverListActivity extends BaseActivity {


	/**
	 * One row per entry of myOrderModels, bound by ButterKnife.
	 */
	@BindView(R.id.invoice_list_recycler)
	RecyclerView mOrderListRecycler;

	/**
	 * Drives both pull-to-refresh and load-more; its callbacks are the only callers of getData.
	 */
	@BindView(R.id.mSwipeRefresh)
	SmartRefreshLayout mSwipeRefresh;
	/**
	 * Read on every getData call, so edited text takes effect only on the next refresh.
	 */
	@BindView(R.id.edittext)
	EditText edittext;
	@BindView(R.id.ll_tips)
	LinearLayout ll_tips;

	/**
	 * Created in initView over myOrderModels; getData checks it for null before touching the list.
	 */
	BaseQuickAdapter<DriverListItemModel, BaseViewHolder> adapter;

	List<Fragment> fragments = new ArrayList<>();
	/**
	 * Sent as the "select" extra when adding a driver; this class never assigns it after
	 * initialisation.
	 */
	int select = 0;

	@Override
	public void initView() {
		getTitle_layout().setBackgroundColor(Color.parseColor("#ffffff"));
		getCenter_txt().setText("我的司机");
		getRight_img().setImageResource(R.drawable.plugin_certification_ic_jia);
		getRight_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A true result from AntiShake.check drops the click, so the analytics event and
				// screen launch below do not run for it.
				if (AntiShake.check(view)){
					return;
				}
				MobclickAgent.onEvent(context, "Addvehicleinformation_clickrate");
				// Add mode: unlike the edit paths, no "data" extra is passed to the entry screen.
				Intent intent = new Intent(context, DriverInfoEntryActivity.class);
				intent.putExtra("select", select);
				startActivity(intent);
			}
		});
		fragments.clear();
		ll_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AntiShake.check(view)){
					return;
				}
				// Informational only: empty cancel text and both callbacks do nothing.
				DiaUtils.showDia(context, "温馨提示", "开关打开后，司机可以在发货和收货地所在城市的任意区县即可点击装货或卸货操作", "", "确定", new DiaUtils.CallBack() {
					@Override
					public void ok() {

					}

					@Override
					public void cancel() {

					}
				});
			}
		});
		findViewById(R.id.ivSearchDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AntiShake.check(view)){
					return;
				}
				// Reloads the list with the current search text before focus is cleared and the
				// keyboard closed.
				getRefresh();
				edittext.clearFocus();
				SoftKeyBoardListener.closeInputMethod(context, edittext);
			}
		});
		// Hiding the keyboard also reruns the search, so dismissing it without pressing search
		// still refreshes the list with whatever was typed.
		SoftKeyBoardListener.setListener(DriverListActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {

			}

			@Override
			public void keyBoardHide(int height) {
				getRefresh();
				edittext.clearFocus();
				SoftKeyBoardListener.closeInputMethod(context, edittext);
			}
		});
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Only the IME search action reloads; returning false leaves the action to the
				// editor's default handling as well.
				if (i == EditorInfo.IME_ACTION_SEARCH) {
					getRefresh();
					edittext.clearFocus();
					SoftKeyBoardListener.closeInputMethod(context, edittext);
				}
				return false;
			}
		});
		mOrderListRecycler.setLayoutManager(new LinearLayoutManager(this));
		// Backed directly by myOrderModels, so clearing or removing from that list changes the
		// rows once the adapter is notified.
		adapter = new BaseQuickAdapter<DriverListItemModel, BaseViewHolder>(R.layout.plugin_certification_driverlist_item, myOrderModels) {
			@Override
			protected void convert(BaseViewHolder helper, final DriverListItemModel item) {
				// The placeholder is written into the model itself, so "--" stays in myOrderModels
				// for later binds.
				if (StringUtils.isEmpty(item.getName())) {
					item.setName("--");
				}
				ImageView head = helper.getView(R.id.head);
				// Setting the default drawable explicitly also replaces an avatar left on a
				// recycled row.
				if (StringUtils.isEmpty(item.getAvatar())) {
					head.setImageResource(R.drawable.plugin_driver_default_header);
				} else {
					GlideHelper.displayCricleImage(mContext, item.getAvatar(), head);
				}

				helper.setText(R.id.driver_name, item.getName());
				helper.setText(R.id.driver_phone, item.getMobile());
				helper.setText(R.id.driver_idnum, item.getIdentity());
				helper.setText(R.id.driver_carnum, item.getTruck_num());

				//订单编辑权限设置  0为无权限 1为有权限
				ImageView iv_switch = helper.getView(R.id.iv_switch);
				// Reassigned on every bind so a recycled switch acts on the item currently bound
				// to it.
				iv_switch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (AntiShake.check(view)){
							return;
						}
						changeEditPermission(item);
					}
				});
				// "0" shows the switch off; any other value shows it on.
				if (item.getEdit_order_power().equals("0")) {
					iv_switch.setImageResource(R.drawable.plugin_driver_ic_switch_off);
				} else {
					iv_switch.setImageResource(R.drawable.plugin_driver_ic_switch_on);
				}


				// Colour is reset on every bind before status 2 greys it, otherwise a recycled row
				// that once showed a rejection would keep the grey text.
				helper.setTextColor(R.id.driver_renzheng_stat, getResources().getColor(R.color.colorPrimary));
				// A status outside 0–4 sets no text, leaving whatever the recycled row last
				// showed.
				if (item.getStatus() == 0) {
					helper.setText(R.id.driver_renzheng_stat, "(待完善)");
				} else if (item.getStatus() == 1) {
					helper.setText(R.id.driver_renzheng_stat, "(审核中)");
				} else if (item.getStatus() == 2) {
					helper.setText(R.id.driver_renzheng_stat, "(审核拒绝)");
					helper.setTextColor(R.id.driver_renzheng_stat, Color.parseColor("#666666"));
				} else if (item.getStatus() == 3) {
					helper.setText(R.id.driver_renzheng_stat, "(审核通过)");
				} else if (item.getStatus() == 4) {
					helper.setText(R.id.driver_renzheng_stat, "(待激活)");
				}

				// Qualification, personal and licence statuses are string codes; an unlisted code
				// leaves the previous text in place.
				if (item.getQualification_certificate_status().equals("0")) {
					helper.setText(R.id.driver_congyezige_stat, "待完善");
				} else if (item.getQualification_certificate_status().equals("1")) {
					helper.setText(R.id.driver_congyezige_stat, "审核中");
				} else if (item.getQualification_certificate_status().equals("2")) {
					helper.setText(R.id.driver_congyezige_stat, "审核拒绝");
				} else if (item.getQualification_certificate_status().equals("3")) {
					helper.setText(R.id.driver_congyezige_stat, "审核通过");
				}
				if (item.getPersonal_status().equals("0")) {
					helper.setText(R.id.driver_geren_stat, "待完善");
				} else if (item.getPersonal_status().equals("1")) {
					helper.setText(R.id.driver_geren_stat, "审核中");
				} else if (item.getPersonal_status().equals("2")) {
					helper.setText(R.id.driver_geren_stat, "审核拒绝");
				} else if (item.getPersonal_status().equals("3")) {
					helper.setText(R.id.driver_geren_stat, "审核通过");
				} else if (item.getPersonal_status().equals("4")) {
					helper.setText(R.id.driver_geren_stat, "待激活");
				}
				if (item.getDriver_license_status().equals("0")) {
					helper.setText(R.id.driver_zhengjian_stat, "待完善");
				} else if (item.getDriver_license_status().equals("1")) {
					helper.setText(R.id.driver_zhengjian_stat, "审核中");
				} else if (item.getDriver_license_status().equals("2")) {
					helper.setText(R.id.driver_zhengjian_stat, "审核拒绝");
				} else if (item.getDriver_license_status().equals("3")) {
					helper.setText(R.id.driver_zhengjian_stat, "审核通过");
				}

				// "0" means unsigned; any other value shows signed.
				helper.setText(R.id.driver_qianyue_stat, item.getHas_protocol().equals("0") ? "未签约" : "已签约");
				
				// In this adapter setGone(id, true) makes the view visible, so all three actions
				// start visible and the switch below hides some of them.
				helper.setGone(R.id.driver_edit, true);
				helper.setGone(R.id.driver_car_guanli, true);
				helper.setGone(R.id.driver_cyzgz, true);
				// Edit stays for statuses 0 and 2, vehicle management for 3 and 4; a status
				// outside 0–4 keeps both visible. Example: status 3 hides edit and shows vehicle
				// management.
				switch (item.getStatus()) {
					case 0:
						//status = 待完善
						helper.setGone(R.id.driver_edit, true);
						helper.setGone(R.id.driver_car_guanli, false);
						break;
					case 1:
						//status = 审核中
						helper.setGone(R.id.driver_edit, false);
						helper.setGone(R.id.driver_car_guanli, false);
						break;
					case 2:
						//status = 审核拒绝
						helper.setGone(R.id.driver_edit, true);
						helper.setGone(R.id.driver_car_guanli, false);
						break;
					case 3:
						//status = 审核通过
						helper.setGone(R.id.driver_edit, false);
						helper.setGone(R.id.driver_car_guanli, true);
						break;
					case 4:
						//status = 待激活
						helper.setGone(R.id.driver_edit, false);
						helper.setGone(R.id.driver_car_guanli, true);
						break;
				}
				// The qualification button shows only when personal_status is "3" or "4";
				// otherwise it is hidden.
				if (item.getPersonal_status().equals("3") || item.getPersonal_status().equals("4")) {
					helper.setGone(R.id.driver_cyzgz, true);
				} else {
					helper.setGone(R.id.driver_cyzgz, false);
				}

				// Reads back the visibility just set. Example: status 1 with personal_status "1"
				// hides edit, vehicle and qualification, so the divider is hidden too.
				if (helper.getView(R.id.driver_edit).getVisibility() == View.GONE &&
						helper.getView(R.id.driver_car_guanli).getVisibility() == View.GONE &&
						helper.getView(R.id.driver_cyzgz).getVisibility() == View.GONE) {
					helper.setGone(R.id.divider, false);
				} else {
					helper.setGone(R.id.divider, true);
				}

				// Fetches the full driver record first, then opens the entry screen in edit mode
				// with it as "data".
				helper.getView(R.id.driver_edit).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (AntiShake.check(view)){
							return;
						}
						MobclickAgent.onEvent(context, "Edittheinformation_clickrate");
						OkGo.<DriverInfoModel>post(CertificationApi.myDriverInfo)
								.params("driver_id", item.getDriver_id())
								.execute(new AesCallBack<DriverInfoModel>(context, false) {
									@Override
									public void onStart(Request<DriverInfoModel, ? extends Request> request) {
										super.onStart(request);
										// Progress is shown in onStart and hidden in onFinish.
										onProgressStart();
									}

									@Override
									public void onFinish() {
										super.onFinish();
										onProgressEnd();
									}

									@Override
									public void onSuccess(Response<DriverInfoModel> response) {
										Intent intent = new Intent(context, DriverInfoEntryActivity.class);
										intent.putExtra("data", response.body());
										startActivity(intent);
									}
								});
					}
				});

				helper.getView(R.id.driver_cyzgz).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (AntiShake.check(view)){
							return;
						}
						MobclickAgent.onEvent(context, "Improvetheinformationofprofessionalqualification_clickrate");
						// Fetches qualification data and passes both it and the driver_id to the
						// certificate screen.
						OkGo.<PersonInfoModel>post(CertificationApi.qualificationCertificateInfo)
								.params("driver_id", item.getDriver_id())
								.execute(new AesCallBack<PersonInfoModel>(context, false) {

									@Override
									public void onStart(Request<PersonInfoModel, ? extends Request> request) {
										super.onStart(request);
										onProgressStart();
									}

									@Override
									public void onError(Response<PersonInfoModel> response) {
										super.onError(response);
									}

									@Override
									public void onSuccess(Response<PersonInfoModel> response) {
										Intent intent = new Intent(context, QualificationCertificateActivity.class);
										intent.putExtra("data", response.body());
										intent.putExtra("driver_id", item.getDriver_id());
										startActivity(intent);
									}

									@Override
									public void onFinish() {
										super.onFinish();
										onProgressEnd();
									}
								});
					}
				});

				// Opens vehicle management with only the driver_id; no request is made here.
				helper.getView(R.id.driver_car_guanli).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (AntiShake.check(view)){
							return;
						}
						MobclickAgent.onEvent(context, "Thevehiclemanagement_clickrate");
						Intent intent = new Intent(context, CarListActivity.class);
						intent.putExtra("driver_id", item.getDriver_id());
						startActivity(intent);
					}
				});
				ImageView star = helper.getView(R.id.star);
				// Levels "0" to "5" map to star images; any other value clears the image so a
				// recycled row shows no stale rating.
				switch (item.getLevel_star()) {
					case "0":
						star.setImageResource(R.drawable.plugin_driver_ic_star0);
						break;
					case "1":
						star.setImageResource(R.drawable.plugin_driver_ic_star1);
						break;
					case "2":
						star.setImageResource(R.drawable.plugin_driver_ic_star2);
						break;
					case "3":
						star.setImageResource(R.drawable.plugin_driver_ic_star3);
						break;
					case "4":
						star.setImageResource(R.drawable.plugin_driver_ic_star4);
						break;
					case "5":
						star.setImageResource(R.drawable.plugin_driver_ic_star5);
						break;
					default:
						star.setImageDrawable(null);
						break;

				}
			}

		};
		mOrderListRecycler.setAdapter(adapter);
		// The layout-id form of setEmptyView inflates against the bound RecyclerView, so it comes
		// after bindToRecyclerView.
		adapter.bindToRecyclerView(mOrderListRecycler);
		adapter.setEmptyView(R.layout.plugin_certification_empty_view);
		adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
				// Taken at press time so the dialog's ok acts on this row even if positions shift
				// before confirmation.
				final DriverListItemModel target = myOrderModels.get(position);
				DiaUtils.showDia(context, "提示", "是否删除该司机？", "取消", "确认", new DiaUtils.CallBack() {
					@Override
					public void ok() {
						// The driver id and, on success, the removed row both come from the item
						// captured when the row was long-pressed.
						OkGo.<List<String>>post(CertificationApi.delDriver)
								.params("driver_id", target.getDriver_id())
								.execute(new AesCallBack<List<String>>(context, false) {
									@Override
									public void onStart(Request<List<String>, ? extends Request> request) {
										super.onStart(request);
										onProgressStart();
									}

									@Override
									public void onError(Response<List<String>> response) {
										super.onError(response);
									}

									@Override
									public void onFinish() {
										super.onFinish();
										onProgressEnd();
									}

									@Override
									public void onSuccess(Response<List<String>> response) {
										// Removes by object rather than by position, then rebinds
										// every row.
										myOrderModels.remove(target);
										adapter.notifyDataSetChanged();
									}
								});
					}

					@Override
					public void cancel() {

					}
				});
				// Returning true consumes the long press after the delete dialog is
				// shown.
				return true;
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Same request and destination as the row's edit button.
				OkGo.<DriverInfoModel>post(CertificationApi.myDriverInfo)
						.params("driver_id", myOrderModels.get(position).getDriver_id())
						.execute(new AesCallBack<DriverInfoModel>(context, false) {
							@Override
							public void onStart(Request<DriverInfoModel, ? extends Request> request) {
								super.onStart(request);
								onProgressStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
								onProgressEnd();
							}

							@Override
							public void onSuccess(Response<DriverInfoModel> response) {
								Intent intent = new Intent(context, DriverInfoEntryActivity.class);
								intent.putExtra("data", response.body());
								startActivity(intent);
							}
						});
			}
		});
		mSwipeRefresh.setEnableFooterFollowWhenLoadFinished(true);
		// The list stays usable while loading, and load-more is allowed even when fewer rows than
		// fit on screen are shown.
		mSwipeRefresh.setDisableContentWhenLoading(false);
		mSwipeRefresh.setDisableContentWhenRefresh(false);
		mSwipeRefresh.setEnableLoadMore(true);
		mSwipeRefresh.setEnableLoadMoreWhenContentNotFull(true);
		mSwipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Advanced before the request; getData's onError steps it back if the load fails.
				page++;
				getData();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Clears the no-more-data flag so load-more works again after an earlier page came
				// back empty.
				page = 1;
				refreshLayout.setNoMoreData(false);
				getData();
			}
		});
	}

	/**
	 * 改变编辑权限的开关
	 *
	 * @param item
	 */
	private void changeEditPermission(DriverListItemModel item) {
		// The server flips the permission; the returned value is copied into the item and every
		// row is rebound, so the switch shows the server's state rather than a local toggle.
		OkGo.<DriverListItemModel>post(CertificationApi.changeEditOrderPower)
				.params("driver_id", item.getDriver_id())
				.execute(new AesCallBack<DriverListItemModel>(context) {
					@Override
					public void onStart(Request<DriverListItemModel, ? extends Request> request) {
						super.onStart(request);
						onProgressStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						onProgressEnd();
					}

					@Override
					public void onSuccess(Response<DriverListItemModel> response) {
						super.onSuccess(response);
						item.setEdit_order_power(response.body().getEdit_order_power());
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public int getResId() {
		// Layout that supplies the views bound above.
		return R.layout.plugin_certification_driverlist;
	}

	@Override
	public BasePresenter initPresenter() {
		// This screen uses no presenter.
		return null;
	}

	/**
	 * Rows shown by the adapter; cleared only when page 1 loads successfully.
	 */
	List<DriverListItemModel> myOrderModels = new ArrayList<>();
	/**
	 * 1-based page number sent to the list request.
	 */
	private int page = 1;

	@Override
	protected void onResume() {
		// Runs on every return to the screen, such as from the entry or certificate screens, so
		// changes made there are reloaded.
		super.onResume();
		page = 1;
		getRefresh();
	}

	private void getRefresh() {
		// Ends any refresh still showing at once so autoRefresh can start a new one, which then
		// calls onRefresh.
		mSwipeRefresh.finishRefresh(0);
		mSwipeRefresh.autoRefresh();
	}

	private void getData() {
		// Posts the current page, a fixed page size of 10 and the search text.
		OkGo.<DriverListModel>post(CertificationApi.myDriverList)
				.params("page", page)

				.params("page_size", "10")
				.params("search", edittext.getText().toString())
				.execute(new AesCallBack<DriverListModel>(context, false) {

					@Override
					public void onStart(Request<DriverListModel, ? extends Request> request) {
						super.onStart(request);
					}

					@Override
					public void onError(Response<DriverListModel> response) {
						super.onError(response);
						// Example: a load-more from page 2 to 3 fails, page returns to 2, and the
						// next load-more asks for page 3 again; page 1 stays 1.
						if (page > 1) page--;
						if (adapter != null) {
							mSwipeRefresh.finishLoadMore(false);
							mSwipeRefresh.finishRefresh(false);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Closes the refresh header after success or failure; the load-more footer
						// is closed separately in onSuccess and onError.
						mSwipeRefresh.finishRefresh(0);
					}

					@Override
					public void onSuccess(Response<DriverListModel> response) {
						if (adapter != null) {
							// Refresh replaces the list while load-more appends. Example: page 2
							// returning 10 rows grows the list from 10 to 20.
							if (page == 1) myOrderModels.clear();
							adapter.addData(response.body().getList());
							// Only an empty page ends paging; a short page, such as 4 of 10 rows,
							// still allows one more request, which comes back empty and sets
							// no-more-data.
							if (response.body().getList().size() == 0) {
								mSwipeRefresh.finishLoadMoreWithNoMoreData();
							} else {
								mSwipeRefresh.finishLoadMore();
							}
						}
					}
				});

	}

}
