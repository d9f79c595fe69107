/*
 * Shows a customer notice screen where a checkbox toggles a table: checking it shows the table,
 * and unchecking it sets GONE, so the table takes no layout space.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lornera.electricity.R;

/**
 * @Description:客户须知
 */
public class CustomKnownActivity extends BaseActivity {

	private TextView info_manager;
	private CheckBox is_check;
	private TableLayout person_lay;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.custom_know);
		info_manager = (TextView) findViewById(R.id.info_manager);
		is_check = (CheckBox) findViewById(R.id.is_check);
		person_lay = (TableLayout) findViewById(R.id.person_lay);
		// The listener is attached later in initData, so this call fires no change event; the
		// table keeps its visibility from the layout until the first toggle.
		is_check.setChecked(false);
		setTitle("客户须知");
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

	}

}
