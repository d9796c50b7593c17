/*
 * Draws a four-tab bar inflated from a layout and keeps at most one tab highlighted. A click only
 * reports the tapped index to PageSelectListener, and nothing is reported for the tab that is
 * already current; the highlight changes only when selectTab is called. setListener must be called
 * before clicks do anything, because it attaches the tabs' click handler and gives every tab its
 * unselected title and icon.
 */
package com.fc.zk.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.xiaomi2.R;

/**
 * 选项卡标题自定义控件,点击时通过接口回调告知Activity用户点击选中的是哪一个
 */
public class ViewPagerTitle extends LinearLayout implements View.OnClickListener {

	private PageSelectListener listener;

	/**
	 * The arrays below are parallel: index i holds tab i's view, title string, selected icon and
	 * normal icon.
	 */
	private RelativeLayout tabItems[];
	// 当前选中状态的编号
	private int currentIndex = -1;

	private int titleStrings[];
	private int selectedIcons[];
	private int normalIcons[];
	private int normalColor, selectedColor;

	public ViewPagerTitle(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.viewpager_page_title, this);
		initResources();
	}

	private void initResources() {
		normalColor = Color.parseColor("#C0C0C0");
		selectedColor = Color.parseColor("#464664");

		tabItems = new RelativeLayout[]{(RelativeLayout)findViewById(R.id.page_title_item_1),
				(RelativeLayout)findViewById(R.id.page_title_item_2),
				(RelativeLayout)findViewById(R.id.page_title_item_3),
				(RelativeLayout)findViewById(R.id.page_title_item_4)};
		titleStrings = new int[]{R.string.main_tab_home, R.string.main_tab_highpay,
				R.string.main_tab_resume, R.string.main_tab_mine};
		selectedIcons = new int[]{R.drawable.icon_home_2, R.drawable.icon_highpay_2,
				R.drawable.icon_resume_2, R.drawable.icon_mine_2};
		normalIcons = new int[]{R.drawable.icon_home_1, R.drawable.icon_highpay_1,
				R.drawable.icon_resume_1, R.drawable.icon_mine_1};
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.page_title_item_1:
				// currentIndex is compared so tapping the active tab does not notify the listener
				// again.
				if (currentIndex != 0) {
					listener.onPageSelected(0);
				}
				break;
			case R.id.page_title_item_2:
				if (currentIndex != 1) {
					listener.onPageSelected(1);
				}
				break;
			case R.id.page_title_item_3:
				if (currentIndex != 2) {
					listener.onPageSelected(2);
				}
				break;
			case R.id.page_title_item_4:
				if (currentIndex != 3) {
					listener.onPageSelected(3);
				}
				break;
		}
	}

	public void setListener(PageSelectListener listener) {
		this.listener = listener;
		// Each tab starts in the unselected look; selectTab then highlights one.
		for (int i = 0; i < tabItems.length; i++) {
			tabItems[i].setOnClickListener(this);
			updateItem(i, titleStrings[i], false);
		}
	}

	/**
	 * Colour and icon are picked from the parallel arrays by position, and the title text is set
	 * again on every call.
	 */
	private void updateItem(int position, int titleId, boolean selected) {
		TextView itemText = (TextView)tabItems[position].findViewById(R.id.item_text);
		ImageView itemIcon = (ImageView)tabItems[position].findViewById(R.id.icon);
		if (selected) {
			itemText.setTextColor(selectedColor);
			itemIcon.setBackgroundResource(selectedIcons[position]);
		} else {
			itemText.setTextColor(normalColor);
			itemIcon.setBackgroundResource(normalIcons[position]);
		}
		itemText.setText(titleId);
	}

	/**
	 * Calling with the current index does nothing; index must be from 0 to 3 to fit the arrays.
	 */
	public void selectTab(int index){
		if(index != currentIndex){
			// -1 means nothing has been selected yet, so there is no previous tab to restore.
			if (currentIndex != -1) {
				tabItems[currentIndex].setSelected(false);
				updateItem(currentIndex, titleStrings[currentIndex], false);
			}
			tabItems[index].setSelected(true);
			updateItem(index, titleStrings[index], true);
			// Stored last so the next call can restore this tab and onClick can skip re-reporting
			// it.
			currentIndex = index;
		}
	}
}
