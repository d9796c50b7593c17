/*
 * One pager page of the home category grid, with six fixed slots taken from its layout. setData
 * fills slot i from the i-th category: it loads the icon through ImageLoaderApi with a
 * HomeTypeImageListener, sets the name and description text, and attaches a CategoryClickListener
 * for that category. Slots beyond the list's size are made INVISIBLE, which keeps their space in
 * the layout.
 */
package com.fc.zk.ui.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.zk.model.JobCategory;
import com.fc.zk.xiaomi2.R;
import com.brasarel.image.ImageLoaderApi;

import java.util.List;

public class HomeTypePage extends LinearLayout{
    Context context;

    private LinearLayout[] categoryItems;

    public HomeTypePage(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setData(List<JobCategory> categoryList) {
        int size = categoryList.size();

        // Loops over all six slots rather than over the list. A longer list is cut to its first
        // six items, and a shorter one leaves the trailing slots hidden; for example, size 3 fills
        // slots 0 to 2 and hides slots 3 to 5.
        for (int i = 0; i < 6; ++i) {
            if (i < size) {
                JobCategory category = categoryList.get(i);
                ImageView icon = (ImageView) categoryItems[i].findViewById(R.id.image);
                ImageLoaderApi.displayImage(category.JzIcon, icon, new HomeTypeImageListener(this,icon));

                ((TextView) categoryItems[i].findViewById(R.id.category)).setText(category.JzName);
                ((TextView) categoryItems[i].findViewById(R.id.sub_category)).setText(category.JzDesc);

                categoryItems[i].setOnClickListener(new CategoryClickListener(this,category));
            } else {
                categoryItems[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_type_page, this);

        // The six ids map in order to indices 0 to 5, and setData relies on this order to place
        // categories by position.
        categoryItems = new LinearLayout[6];
        categoryItems[0] = (LinearLayout) findViewById(R.id.categoryItem1);
        categoryItems[1] = (LinearLayout) findViewById(R.id.categoryItem2);
        categoryItems[2] = (LinearLayout) findViewById(R.id.categoryItem3);
        categoryItems[3] = (LinearLayout) findViewById(R.id.categoryItem4);
        categoryItems[4] = (LinearLayout) findViewById(R.id.categoryItem5);
        categoryItems[5] = (LinearLayout) findViewById(R.id.categoryItem6);
    }


}
