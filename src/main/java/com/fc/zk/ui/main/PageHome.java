/*
 * The home tab. It inflates main_page_home and connects the category view and three entries to
 * listeners that receive this page. The context must be a MainActivity.
 */
package com.fc.zk.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fc.zk.ui.main.home.HomeJobType;
import com.fc.zk.xiaomi2.R;

/**
 * Home tab: the job categories and the entries to the job news, the daily activity page and the
 * mine tab. The context must be a MainActivity.
 */
public class PageHome extends RelativeLayout {

	Context context;

	/**
	 * MainActivity reads this right after construction.
	 */
	HomeJobType categoryView;

	public PageHome(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.main_page_home, this);

		// This find depends on the categoryView id in main_page_home.
		categoryView = (HomeJobType) findViewById(R.id.categoryView);
		// Each listener gets this page, so it can reach context from it.
		findViewById(R.id.jobNews).setOnClickListener(new JobNewsClickListener(this));
		findViewById(R.id.dailyActivity).setOnClickListener(new WebPageClickListener(this));
		findViewById(R.id.mineEntry).setOnClickListener(new MineClickListener(this));
	}
}
