/*
 * Shows customer-manager contact details picked by area. The button opens a dropdown of typeArray
 * labels. Picking a position looks up the same index in the manager list from
 * Utility.getCurrentmanagerPerson, writes that manager's name, branch, phone and address into
 * info_manager, and puts the chosen label on the button. The checkbox shows or hides person_lay.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.MenuItemAdapter;
import com.lornera.electricity.domain.ManagerPersonBean;

/**
 * @Description:客户经理
 */
public class CustomManagerActivity extends BaseActivity {

	private Button area_spiner;
	private TextView info_manager;
	private CheckBox is_check;
	private TableLayout person_lay;

	/**
	 * Position i in this array must match position i in the manager list's getAlllist(), since one
	 * click position indexes both. Example: picking position 2 shows the third manager under the
	 * third label.
	 */
	private String[] typeArray = { "河西区", "和平区", "南开区", "华苑产业园区", "东丽区", "津南区",
			"保税区", "北辰区", "滨海新区" };

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.custommanager);
		area_spiner = (Button) findViewById(R.id.area_spiner);
		info_manager = (TextView) findViewById(R.id.info_manager);
		is_check = (CheckBox) findViewById(R.id.is_check);
		person_lay = (TableLayout) findViewById(R.id.person_lay);
		is_check.setChecked(false);
		setTitle("客户经理信息");
		showBackBtn();
	}

	@Override
	protected void initData() {
		is_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					person_lay.setVisibility(View.VISIBLE);
				} else {
					person_lay.setVisibility(View.GONE);
				}
			}
		});

		area_spiner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is stored in popupWindow so that the item listener can dismiss it.
				popupWindow = Utility.MyshowMenuDown(CustomManagerActivity.this,
						area_spiner, 0, 0, new MenuItemAdapter(
								CustomManagerActivity.this, typeArray),
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The menu is closed before the details are written.
								popupWindow.dismiss();
								StringBuffer buffer = new StringBuffer();
								// The manager list is fetched again on every selection rather than
								// held in a field.
								ManagerPersonBean.ManagerPersonItem personBean = (ManagerPersonBean.ManagerPersonItem) Utility
										.getCurrentmanagerPerson(
												CustomManagerActivity.this)
										.getAlllist().get(position);
								// Four lines, each ending in a newline: name, branch, phone and
								// address.
								buffer.append(personBean.getName() + "\n");
								buffer.append("所属支行：" + personBean.getBelongBank() + "\n");
								buffer.append("联系电话：" + personBean.getTel() + "\n");
								buffer.append(personBean.getAddress() + "\n");

								info_manager.setText(buffer);
								// The button label then shows the chosen area, in place of a
								// separate selection field.
								area_spiner.setText(typeArray[position]);
							}
						});
			}
		});

	}

}
