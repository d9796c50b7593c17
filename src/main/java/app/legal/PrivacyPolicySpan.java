/*
 * Clickable span that, on tap, packs a web address, a fixed title and a from value of 2 into a
 * Bundle, then passes it with WebActivity to ActivityNavigator.start.
 */
package app.legal;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fc.zk.ui.main.home.WebActivity;

final class PrivacyPolicySpan extends ClickableSpan {

    final Activity activity;
    PrivacyPolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        PackageManager manager = activity.getPackageManager();
        ApplicationInfo info = activity.getApplicationInfo();
        CharSequence name = manager.getApplicationLabel(info);
        // The app's label from PackageManager, not its package id, fills the PackageName query
        // parameter.
        args.putString("url", "https://api.service.example/api/app/v1/user/privacy?PackageName=" + name);
        args.putString("title", "隐私政策");
        args.putInt("from", 2);
        ActivityNavigator.start(activity, WebActivity.class, args);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Clearing the underline and setting a fixed blue replaces ClickableSpan's default link
        // look.
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#006CFF"));
    }
}
