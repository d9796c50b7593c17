/*
 * Switches the main screen to its mine page on click. The home page's context must be a
 * MainActivity.
 */
package com.fc.zk.ui.main;

import android.view.View;

class MineClickListener implements View.OnClickListener {
    final PageHome home;

    MineClickListener(PageHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) home.context).showMinePage();
    }
}
