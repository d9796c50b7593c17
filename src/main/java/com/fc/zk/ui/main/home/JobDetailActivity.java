/*
 * Shows one part-time job's details and lets the user favorite it, dial its contact and apply for
 * it. readIntentExtras takes the job ID and the list item string; setupAndLoad sizes the status
 * bar, hooks up the scroll listener and posts the detail request. JobDetailLoadCallback then calls
 * showJobDetail, which fills the views and reloads the favorite and applied ID lists from
 * PrefUtil. Both lists are stored as single strings joined with "%" under "favList" and
 * "applyList", and the item string is saved beside them under "fav" or "apply" plus the ID.
 * Applying goes from onClick to applyJob, which checks the resume before posting;
 * ApplyLoadCallback then either marks the job as applied or re-enables the button.
 */
package com.fc.zk.ui.main.home;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.legal.ActivityNavigator;
import app.model.SessionHolder;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobDetailData;
import com.fc.zk.model.UserInfo;
import com.fc.zk.view.DialogHelper;
import com.fc.zk.view.MyScrollView;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.DensityUtil;
import com.brasarel.http.HttpClient;
import com.brasarel.widget.ToastUtil;
import com.brasarel.util.LogUtil;
import com.brasarel.util.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {
    private View statusBar;
    private RelativeLayout titleLayout;
    private LinearLayout backLayout;
    private TextView titleView;
    private ImageView favButton;
    private MyScrollView scrollView;

    private TextView nameView;
    private TextView[] tagViews;
    private TextView salaryView;
    private TextView unitView;
    private TextView companyNameView;
    private TextView companyAddressView;
    private TextView timeView;
    private TextView detailView;
    private TextView moreView;
    private TextView companyInfoView;
    private TextView callTelButton;
    /**
     * Package-private so that ApplyLoadCallback can restore clickability after a failed request.
     */
    TextView applyButton;

    private String jobId;//兼职ID
    /**
     * Stored unchanged in prefs when the job is favorited or applied for; it is never parsed here.
     */
    private String jobItem;//兼职条目信息，收藏、报名时保存用
    /**
     * Null until the detail request succeeds; showCallDialog returns early while it is null, and
     * CallTelDialogListener reads JzContact from it.
     */
    JobDetailData.JobDetailInfo jobInfo;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque; set in
     * setupAndLoad.
     */
    private int scrollRange;

    /**
     * Null until loadFavList runs from showJobDetail, so favorite clicks before the details arrive
     * are ignored.
     */
    private List<String> favList;
    private boolean favorited;// 收藏
    /**
     * Null until loadApplyList runs, so saveApply does nothing if the detail never loaded.
     */
    private List<String> appliedIds;
    private boolean applied;//报名

    /**
     * removeOnGlobalLayoutListener needs API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so the line check runs only once, on the first
            // layout after the text is set; line counts are only valid after layout.
            detailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int lineCount = detailView.getLineCount();

            // Long descriptions are cut to 6 lines; a 10-line text shows 6 until the more button
            // lifts the limit.
            if (lineCount > 6)
                detailView.setMaxLines(6);
        }
    }

    /**
     * 设置是否已经报名了
     */
    final void showApplied() {
        // Clickability is turned off as well as the colours changed, so a job already applied for
        // cannot be submitted again from this screen.
        applyButton.setBackgroundColor(getResources().getColor(R.color.gray_f5f5f5));
        applyButton.setTextColor(getResources().getColor(R.color.color_999999));
        applyButton.setClickable(false);
        applyButton.setText("已报名");
    }

    /**
     * 打电话对话框
     */
    private void showCallDialog() {
        if (jobInfo == null) {
            return;
        }

        final DialogHelper dialog = new DialogHelper(this);
        dialog.showDialog(2, new CallTelDialogListener(this, dialog));
        dialog.setTitleText(jobInfo.JzContact);
        dialog.setContentText("");
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("呼叫");
        dialog.setCancelable(true);
        dialog.setOutsideTouchCancelable(false);

        dialog.show();
    }

    /**
     * 判断用户简历是否完善
     * 需要兼职意向+教育经历+工作经历+个人信息部分内容
     */
    private boolean isResumeComplete() {
        if (SessionHolder.userInfo == null) {
            return false;
        }

        // A resume counts as complete only if the base info, work intention, education and work
        // experience sections all exist and each has at least one non-empty field in the list
        // checked below.
        UserInfo.BaseInfo baseInfo = SessionHolder.userInfo.baseInfo;
        if (baseInfo == null) {
            return false;
        }

        //个人信息几个字段其中之一不为空即认为不为空
        if (!TextUtils.isEmpty(baseInfo.avatar)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.name)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.name)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.gender)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.age)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.identity)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.resident)
                || !TextUtils.isEmpty(SessionHolder.userInfo.baseInfo.contactTel)) {
            // Setting the local to null marks the section as filled. If every listed field is
            // empty, the local stays non-null and the next check returns false; for example, a
            // base info with only a gender set passes.
            baseInfo = null;
        }

        if (baseInfo != null) {
            return false;
        }


        UserInfo.WorkIntention intention = SessionHolder.userInfo.workIntention;
        if (intention == null) {
            return false;
        }
        //几个字段其中之一不为空即认为不为空
        if (!TextUtils.isEmpty(intention.jobType)
                || !TextUtils.isEmpty(SessionHolder.userInfo.workIntention.expectArea)) {
            // Either jobType or expectArea alone is enough for the intention section.
            intention = null;
        }
        if (intention != null) {
            return false;
        }

        UserInfo.EducationExperience education = SessionHolder.userInfo.eduExp;
        if (education == null) {
            return false;
        }

        if (!TextUtils.isEmpty(education.universityName)
                || !TextUtils.isEmpty(SessionHolder.userInfo.eduExp.startDate)
                || !TextUtils.isEmpty(SessionHolder.userInfo.eduExp.graduationDate)
                || !TextUtils.isEmpty(SessionHolder.userInfo.eduExp.profession)) {
            // One non-empty field, such as universityName alone, marks education as filled.
            education = null;
        }
        if (education != null) {
            return false;
        }

        UserInfo.WorkExperience workExp = SessionHolder.userInfo.workExp;
        if (workExp == null) {
            return false;
        }

        if (!TextUtils.isEmpty(workExp.jobName)
                || !TextUtils.isEmpty(SessionHolder.userInfo.workExp.workTimePeriod)
                || !TextUtils.isEmpty(SessionHolder.userInfo.workExp.workContent)) {
            workExp = null;
        }
        if (workExp != null) {
            return false;
        }

        // This point is reached only after all four sections have passed their checks.
        return true;
    }

    /**
     * 切换收藏状态
     */
    private void toggleFavorite() {
        if (favList == null)
            return;
        // The flag, the icon and the stored list change together; the icon drawables here must
        // match the ones showJobDetail picks from the same flag.
        if (favorited) {
            //已收藏，取消收藏
            favorited = false;
            favButton.setImageResource(R.drawable.fav_btn_1);
            removeFavorite();
        } else {
            //未收藏，开始收藏
            favorited = true;
            favButton.setImageResource(R.drawable.fav_btn_2);
            saveFavorite();
            ToastUtil.getInstance().show("收藏成功", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 移除收藏
     */
    private void removeFavorite() {
        if (favList == null)
            return;
        // remove(Object) deletes only the first matching ID.
        favList.remove(jobId);

        // 去除当前兼职在Pref里的信息
        PrefUtil.getInstance().remove("fav" + jobId);

        // 将当前收藏兼职的ID列表转成相应的字符串，保存在Pref中
        int size = favList.size();
        String favStr = "";
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                favStr += favList.get(i);
            } else {
                favStr += favList.get(i) + "%";
            }
        }
        PrefUtil.getInstance().putString("favList", favStr);
    }

    /**
     * 保存收藏
     */
    private void saveFavorite() {
        if (favList == null)
            return;
        // Called only when favorited was false, and the list was rebuilt from prefs, so the ID is
        // normally not already present.
        favList.add(jobId);

        int size = favList.size();
        String favStr = "";
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                favStr += favList.get(i);
            } else {
                favStr += favList.get(i) + "%";
            }
        }
        LogUtil.debug("tag", "save favList==" + favStr);
        PrefUtil.getInstance().putString("favList", favStr);

        // 将当前详情信息整体保存到Pref中
        PrefUtil.getInstance().putString("fav" + jobId, jobItem);
    }

    /**
     * 保存报名信息
     */
    final void saveApply() {
        if (appliedIds == null)
            return;
        // Called only from ApplyLoadCallback.onSuccess; the list is joined and written back in the
        // same "%" format as the favorites.
        appliedIds.add(jobId);

        int size = appliedIds.size();
        String applyStr = "";
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                applyStr += appliedIds.get(i);
            } else {
                applyStr += appliedIds.get(i) + "%";
            }
        }
        LogUtil.debug("tag", "save applyList==" + applyStr);
        PrefUtil.getInstance().putString("applyList", applyStr);

        // The item string is stored under "apply" plus the ID, matching the "fav" prefix scheme.
        PrefUtil.getInstance().putString("apply" + jobId, jobItem);
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen "status_bar_height"; if it is missing, the identifier is 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 读取收藏列表，更新收藏状态
     */
    private void loadFavList() {
        // Rebuilt from prefs on every call, so it always reflects what is currently stored and not
        // earlier in-memory state.
        favList = new ArrayList<String>();

        // 获取当前所有收藏的兼职的ID
        String favIds = PrefUtil.getInstance().getString("favList", "");
        LogUtil.debug("tag", "get favList==" + favIds);
        if (!TextUtils.isEmpty(favIds)) {
            // Splitting "a%b" gives [a, b]. An empty stored string is skipped, because "".split
            // would yield one empty ID.
            favList.addAll(Arrays.asList(favIds.split("%")));
        }

        // The favorited flag depends on jobId, so jobId must be read from the intent before this
        // runs.
        if (favList.contains(jobId)) {
            // 已收藏了
            favorited = true;
        } else {
            // 未收藏
            favorited = false;
        }
    }

    /**
     * 读取报名列表
     */
    private void loadApplyList() {
        appliedIds = new ArrayList<String>();

        // 获取当前所有已报名的兼职的ID
        String applyIds = PrefUtil.getInstance().getString("applyList", "");
        LogUtil.debug("tag", "get applyList==" + applyIds);
        if (!TextUtils.isEmpty(applyIds)) {
            // Same "%" format as favList; the ID list is stored under the "applyList" key.
            appliedIds.addAll(Arrays.asList(applyIds.split("%")));
        }

        if (appliedIds.contains(jobId)) {
            // 已报名了
            applied = true;
        } else {
            // 未报名
            applied = false;
        }
    }

    /**
     * 报名工作
     */
    private void applyJob() {
        //用户简历是否完善
        if (!isResumeComplete()) {
            // onClick disabled the button before calling here, so this early exit must re-enable
            // it or the user could never apply after completing the resume.
            ToastUtil.getInstance().show("请完善简历，再来报名", Toast.LENGTH_SHORT);
            applyButton.setClickable(true);
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("IDJz", jobId);

        // The job ID is sent as IDJz; success and failure are handled by ApplyLoadCallback, which
        // also handles re-enabling the button.
        HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_submit", params,
                new ApplyLoadCallback(this));
    }

    /**
     * 根据滚动距离调整标题栏透明度
     *
     * @param scrollY 滚动值
     */
    final void updateTitleAlpha(int scrollY) {
        int alpha;
        // At or beyond the range, the bar is fully opaque. Below it, alpha grows linearly: with a
        // range of 90 and scrollY of 45, alpha is 255.0 / 90 × 45 = 127.
        if (scrollY >= scrollRange) {
            alpha = 255;
        } else {
            alpha = (int) (255.0 / scrollRange * scrollY);
        }
        // The title bar and the status bar strip get the same colour so they read as one bar.
        int color = Color.argb(alpha, 70, 70, 100);
        titleLayout.setBackgroundColor(color);
        statusBar.setBackgroundColor(color);
    }

    /**
     * 请求详情
     */
    private void requestDetail() {
        // The loading indicator is hidden by JobDetailLoadCallback on both success and failure.
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("IDJz", jobId);

        HttpClient.post("http://api.jobs.example/api/svc/v1/jz/jz_Detail", params,
                new JobDetailLoadCallback(this));
    }

    @Override
    protected void readIntentExtras() {
        jobId = getIntent().getStringExtra("jobId");
        jobItem = getIntent().getStringExtra("item");
    }

    @Override
    protected void setupAndLoad() {
        int statusBarHeight = getStatusBarHeight();

        //计算出标题栏的滚动范围
        scrollRange = DensityUtil.dpToPx(54.0F) - statusBarHeight;
        // The spacer view is given the system status bar's height so the title bar content sits
        // below the status bar.
        statusBar.getLayoutParams().height = getStatusBarHeight();

        // Each scroll from MyScrollView goes through JobDetailScrollListener to updateTitleAlpha.
        scrollView.setOnScrollListener(new JobDetailScrollListener(this));
        //向服务器请求数据
        requestDetail();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_detail);
        statusBar = findViewById(R.id.statusBar);
        titleLayout = (RelativeLayout) findViewById(R.id.titleRL);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        favButton = (ImageView) findViewById(R.id.fav);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);

        nameView = (TextView) findViewById(R.id.name);
        // There are always four tag slots; showJobDetail fills or hides each one.
        tagViews = new TextView[4];
        tagViews[0] = (TextView) findViewById(R.id.tag_1);
        tagViews[1] = (TextView) findViewById(R.id.tag_2);
        tagViews[2] = (TextView) findViewById(R.id.tag_3);
        tagViews[3] = (TextView) findViewById(R.id.tag_4);

        salaryView = (TextView) findViewById(R.id.salary);
        unitView = (TextView) findViewById(R.id.unit);
        companyNameView = (TextView) findViewById(R.id.companyName);
        companyAddressView = (TextView) findViewById(R.id.companyAddress);
        timeView = (TextView) findViewById(R.id.time);
        detailView = (TextView) findViewById(R.id.detail);
        moreView = (TextView) findViewById(R.id.more);
        companyInfoView = (TextView) findViewById(R.id.companyInfo);
        callTelButton = (TextView) findViewById(R.id.callTel);
        applyButton = (TextView) findViewById(R.id.applyJob);

        backLayout.setOnClickListener(this);
        moreView.setOnClickListener(this);
        favButton.setOnClickListener(this);
        callTelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
    }

    /**
     * 显示工作详情
     */
    void showJobDetail(JobDetailData.JobDetailInfo info) {
        jobInfo = info;
        //工作名称
        nameView.setText(info.JzName);

        //收藏标记
        loadFavList();
        if (favorited) {
            favButton.setImageResource(R.drawable.fav_btn_2);
        } else {
            favButton.setImageResource(R.drawable.fav_btn_1);
        }

        //报名标记
        loadApplyList();
        // When not applied, the button keeps its layout styling and stays clickable.
        if (applied) showApplied();

        //薪资
        salaryView.setText(info.JzPrice);
        //薪酬单位
        unitView.setText("元/" + info.JzPriceType);

        //工作标签
        int size = info.Label != null ? info.Label.length : 0;
        for (int i = 0; i < 4; i++) {
            if (i < size) {
                tagViews[i].setVisibility(View.VISIBLE);
                tagViews[i].setText(info.Label[i]);
            } else {
                tagViews[i].setVisibility(View.GONE);
            }
        }
        companyNameView.setText(info.JzCompany);//公司名称
        timeView.setText(info.JzDate);//活动时间
        companyAddressView.setText(info.JzCompanyAddress);//公司地址
        detailView.setText(info.JzContent);//详情介绍
        companyInfoView.setText(info.JzCompanyInfo);//公司介绍

        //计算行数
        detailView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    @Override
    public void onTitleAction() {

    }

    @Override
    public void closeScreen() {
        ActivityNavigator.finish(this);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closeScreen();
                break;
            case R.id.more:
                //显示所有详情
                moreView.setVisibility(View.GONE);
                // Lifts the limit set by GlobalLayoutListener and hides the button, so the full
                // text cannot be collapsed again.
                detailView.setMaxLines(Integer.MAX_VALUE);
                break;
            case R.id.fav:
                //收藏、取消收藏
                toggleFavorite();
                break;
            case R.id.callTel:
                showCallDialog();
                break;
            case R.id.applyJob:
                //报名，防止连续两次点击
                applyButton.setClickable(false);
                applyJob();
                break;
            default:
                break;
        }
    }

}//end class
