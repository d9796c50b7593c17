/*
 * Builds one of five editable forms from formType: basic info, job intention, education, work
 * experience or a job posting. Each field becomes an AppInfo row, and its position in formItems is
 * the index used everywhere else. Profile forms edit the shared SessionHolder.userInfo object and
 * save it as JSON after each change; the posting form fills a new PublishJob and submits it over
 * HTTP. Edited values and cropped avatars arrive in onResult as events 1001 and 1000. updateField
 * depends on every field's index matching the order in which the add*Items methods added it.
 */
package com.fc.zk.ui.main.form;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.callback.EventBus;
import app.callback.ResultCallback;
import app.legal.ActivityNavigator;
import app.model.AppInfo;
import app.model.SessionHolder;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.model.JobCategory;
import com.fc.zk.model.PublishJob;
import com.fc.zk.model.UserInfo;
import com.fc.zk.view.PickerView;
import com.fc.zk.view.ViewTitle;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.PhotoPicker;
import com.brasarel.util.DensityUtil;
import com.brasarel.http.HttpClient;
import com.brasarel.widget.ToastUtil;
import com.brasarel.util.ImageUtil;
import com.brasarel.util.LogUtil;
import com.brasarel.util.PrefUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormActivity extends BaseActivity implements ResultCallback {

    /**
     * Values 1 to 4 edit parts of userInfo and 5 builds a job posting; other values fall back to
     * the basic-info form in both setupAndLoad and getTitleText.
     */
    private int formType;
    /**
     * Set once an edit or avatar is saved; closeScreen uses it to decide whether to post event
     * 1002.
     */
    private boolean changed;
    /**
     * One row per editable field, in insertion order. A row's index is the which value used by
     * showPicker, onResult and updateField.
     */
    private List<AppInfo> formItems;
    private ViewTitle titleView;
    private LinearLayout container;
    private ViewFormItemAvatar avatarItem;
    /**
     * The same object as SessionHolder.userInfo, so edits here change the session's data directly;
     * null on the posting form.
     */
    private UserInfo userInfo;
    private PickerView picker;
    /**
     * Created only for formType 5; null on profile forms.
     */
    private PublishJob publishJob;

    private String[] stringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * The avatar view is added to the container ahead of the fields, so on this form each field
     * view sits one child after its formItems index.
     */
    private void addBasicItems() {
        avatarItem = new ViewFormItemAvatar(this);
        avatarItem.setData("简历头像", userInfo.baseInfo.avatar);
        container.addView(avatarItem);

        formItems.add(new AppInfo(stringArray(R.array.form_name), userInfo.baseInfo.name, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_age), userInfo.baseInfo.age, 2, 1));
        formItems.add(new AppInfo(stringArray(R.array.form_gender), userInfo.baseInfo.gender, 2, 2));
        formItems.add(new AppInfo(stringArray(R.array.form_ident), userInfo.baseInfo.identity, 2, 3));
        formItems.add(new AppInfo(stringArray(R.array.form_resident), userInfo.baseInfo.resident, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_contact), userInfo.baseInfo.contactTel, 1, 0));
    }

    private void addEduItems() {
        formItems.add(new AppInfo(stringArray(R.array.form_university_name), userInfo.eduExp.universityName, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_university_start), userInfo.eduExp.startDate, 2, 5));
        formItems.add(new AppInfo(stringArray(R.array.form_university_graduation), userInfo.eduExp.graduationDate, 2, 5));
        formItems.add(new AppInfo(stringArray(R.array.form_profession), userInfo.eduExp.profession, 1, 0));
    }

    private void addPublishItems() {
        formItems.add(new AppInfo(stringArray(R.array.form_publish_title), publishJob.title, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_type), publishJob.type, 2, 4));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_pay_type), publishJob.payType, 2, 7));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_pay_money), publishJob.salary, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_address), publishJob.workArea, 2, 8));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_address_detail), publishJob.address, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_company), publishJob.company, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_job_desc), publishJob.jobDesc, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_company_category), publishJob.companyType, 2, 4));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_company_state), publishJob.companyState, 2, 9));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_company_staff_size), publishJob.companyStaffSize, 2, 10));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_contact), publishJob.contact, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_tel), publishJob.tel, 1, 0));
        formItems.add(new AppInfo(stringArray(R.array.form_publish_company_summary), publishJob.companySummary, 1, 0));
    }

    private void addWorkItems() {
        formItems.add(new AppInfo(stringArray(R.array.form_work_name), userInfo.workExp.jobName, 1, 0));
        // TextUtils.isEmpty treats null as empty, so a missing time period becomes an empty string
        // in the row.
        if (TextUtils.isEmpty(userInfo.workExp.workTimePeriod)) {
            formItems.add(new AppInfo(stringArray(R.array.form_work_time), "", 2, 6));
        } else {
            formItems.add(new AppInfo(stringArray(R.array.form_work_time), userInfo.workExp.workTimePeriod, 2, 6));
        }
        formItems.add(new AppInfo(stringArray(R.array.form_work_content), userInfo.workExp.workContent, 1, 0));
    }

    private void addIntentionItems() {
        formItems.add(new AppInfo(stringArray(R.array.form_job_type), userInfo.workIntention.jobType, 2, 4));
        formItems.add(new AppInfo(stringArray(R.array.form_job_address), userInfo.workIntention.expectArea, 2, 8));
    }

    private String getTitleText() {
        switch (formType) {
            case 1:
                return "基本信息";
            case 2:
                return "求职意向";
            case 3:
                return "教育经历";
            case 4:
                return "工作经历";
            case 5:
                return "发布兼职";
            default:
                return "基本信息";
        }
    }

    /**
     * Prepares a submitted posting for local storage, then closes the form. typeColor comes from
     * the first category whose JzType equals the posting's type; with no category list loaded, it
     * stays unset.
     */
    final void saveJobLocally() {
        if (SessionHolder.jobCategory != null) {
            for (JobCategory item : SessionHolder.jobCategory.JzTypeList) {
                if (item.JzType.equals(publishJob.type)) {
                    publishJob.typeColor = item.JzColor;
                    LogUtil.debug("tag", "job.typeColor==" + publishJob.typeColor);
                    break;
                }
            }
        }
        // workArea holds '@'-separated levels, and the level just before a '其他' entry is kept. For
        // example, A@B@其他 keeps B, A@其他@x keeps A, and A@B@C keeps C.
        String[] areas = publishJob.workArea.split("@");
        if (areas[1].equals("其他")) {
            publishJob.workArea = areas[0];
        } else if (areas[2].equals("其他")) {
            publishJob.workArea = areas[1];
        } else {
            publishJob.workArea = areas[2];
        }
        String id = publishJob.id;
        String myJobList = PrefUtil.getInstance().getString("myJobList", "");
        // Ids build up a '%'-separated list, e.g. empty, then 123, then 123%456. Each posting is
        // also stored as JSON under myJob plus its id.
        myJobList = TextUtils.isEmpty(myJobList) ? id : myJobList + "%" + id;
        PrefUtil.getInstance().putString("myJobList", myJobList);
        PrefUtil.getInstance().putString("myJob" + id, new Gson().toJson(publishJob));
        closeScreen();
    }

    /**
     * Sends the whole posting as JSON under the data key, with a PublishCallback bound to this
     * activity.
     */
    private void submitJob() {
        Map<String, Object> params = new HashMap<>();
        // The id is the submit time in milliseconds. It is set before serialising, so it goes out
        // with the request, and it is the same field saveJobLocally uses as the storage key.
        publishJob.id = String.valueOf(System.currentTimeMillis());
        String publishInfo = new Gson().toJson(publishJob);
        try {
            params.put("data", new JSONObject(publishInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("http://api.example/api/v1/jz/jz_public", params, new PublishCallback(this));
    }

    /**
     * Stores all of userInfo under the userInfo key after each accepted change; the posting form
     * has nothing to store here.
     */
    private void saveUserInfo() {
        if (formType == 5) {
            return;
        }
        PrefUtil.getInstance().putString("userInfo", new Gson().toJson(userInfo));
    }

    /**
     * Chooses a view for each row. The posting form shows rows 7 and 13 (job description and
     * company summary) as large text, gives the salary row 3 a pay unit, and adds a 12dp top gap
     * before rows 4 and 8. The work form shows row 2 (work content) as large text. onResult casts
     * children by these same rules.
     */
    private void addItemViews() {
        for (int i = 0; i < formItems.size(); ++i) {
            if (formType == 5) {
                if (i == 7 || i == 13) {
                    ViewFormItemLargeText text = new ViewFormItemLargeText(this);
                    text.setData(i, formItems.get(i));
                    container.addView(text);
                } else {
                    ViewFormItem item = new ViewFormItem(this);
                    item.setData(i, formItems.get(i));
                    container.addView(item);
                    // Runs after addView, so the item already has the container's
                    // LinearLayout.LayoutParams, which the margin cast below relies on.
                    if (i == 3) {
                        item.showPayUnit();
                    } else if (i == 4 || i == 8) {
                        ((LinearLayout.LayoutParams) item.getLayoutParams())
                                .setMargins(0, DensityUtil.dpToPx(12.0F), 0, 0);
                    }
                }
            } else if (formType == 4 && i == 2) {
                ViewFormItemLargeText text = new ViewFormItemLargeText(this);
                text.setData(i, formItems.get(i));
                container.addView(text);
            } else {
                ViewFormItem item = new ViewFormItem(this);
                item.setData(i, formItems.get(i));
                container.addView(item);
            }
        }
    }

    /**
     * Unregisters before finishing. Event 1002 is posted only for profile forms that saved a
     * change; a posting closes without it.
     */
    @Override
    public void closeScreen() {
        EventBus.getInstance().unregister(this);
        ActivityNavigator.finish(this);
        if (changed && formType != 5) {
            // 1002: profile data changed
            EventBus.getInstance().post(1002, 0, 0, null);
        }
    }

    @Override
    public void onTitleAction() {
        if (SessionHolder.jobCategory != null)
            for (JobCategory item : SessionHolder.jobCategory.JzTypeList) {
                LogUtil.debug("tag", "item.typeColor==" + item.JzColor);
            }
        // Every row must be filled; the first empty one shows its emptyMessage and stops the
        // submit.
        for (AppInfo item : formItems) {
            if (TextUtils.isEmpty(item.content)) {
                ToastUtil.getInstance().show(item.emptyMessage, Toast.LENGTH_SHORT);
                return;
            }
        }
        submitJob();
    }

    public void showPicker(int which, int itemType, String oldData) {
        // Passes formType, the row's item type and its current value; the listener carries the row
        // index back.
        picker.showPicker(formType, itemType, oldData, new PickerIndexListener(this, which));
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_form);
        titleView = (ViewTitle) findViewById(R.id.viewTitle);
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra selects the basic-info form.
        formType = intent.getIntExtra("formType", 1);
    }

    @Override
    protected void setupAndLoad() {
        // Pairs with the unregister call in closeScreen, so onResult can receive events 1000 and
        // 1001 while the form is open.
        EventBus.getInstance().register(this);
        titleView.setTitle(this, getTitleText());
        picker = (PickerView) findViewById(R.id.picker);
        // formItems and either userInfo or publishJob must be set before the add*Items call below,
        // which reads both.
        formItems = new ArrayList<>();
        if (formType != 5) {
            userInfo = SessionHolder.userInfo;
        } else {
            publishJob = new PublishJob();
            titleView.setRightText("发布");
        }
        switch (formType) {
            case 1:
                addBasicItems();
                break;
            case 2:
                addIntentionItems();
                break;
            case 3:
                addEduItems();
                break;
            case 4:
                addWorkItems();
                break;
            case 5:
                addPublishItems();
                break;
            default:
                addBasicItems();
                break;
        }
        // Views are built once; later edits refresh single child views instead of rebuilding them.
        addItemViews();
    }

    @Override
    public void onResult(int type, int which, int data, Object objData) {
        if (type == 1000) {//从相册取图片
            if (objData != null) {
                Bitmap bitmap = (Bitmap) objData;
                // Saves the cropped bitmap as a JPEG. An empty path means the save failed, and
                // then nothing is marked changed or stored.
                String result = ImageUtil.saveBitmap(bitmap, "personal_avatar", false,
                        Bitmap.CompressFormat.JPEG);
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.getInstance().show("无法保存头像，请稍后重试", Toast.LENGTH_SHORT);
                    return;
                }
                changed = true;
                avatarItem.setAvatar(bitmap);
                // The saved file path replaces the avatar value and is stored with the rest of
                // userInfo.
                userInfo.baseInfo.avatar = result;
                saveUserInfo();
            }
        } else if (type == 1001) {
            // basic info has the avatar view as its first child
            if (formType == 1) {
                formItems.get(which).content = objData.toString();
                ((ViewFormItem) container.getChildAt(which + 1)).refresh();
            } else if (formType == 2 || formType == 3) {
                // These forms have no avatar view, so the child index equals which; large-text
                // rows are cast to the class addItemViews created for them.
                formItems.get(which).content = objData.toString();
                ((ViewFormItem) container.getChildAt(which)).refresh();
            } else if (formType == 4 && which == 2) {
                formItems.get(which).content = objData.toString();
                ((ViewFormItemLargeText) container.getChildAt(which)).refresh();
            } else if (formType == 5 && (which == 7 || which == 13)) {
                formItems.get(which).content = objData.toString();
                ((ViewFormItemLargeText) container.getChildAt(which)).refresh();
            } else {
                formItems.get(which).content = objData.toString();
                ((ViewFormItem) container.getChildAt(which)).refresh();
            }
            // The row and its model field are both updated, then userInfo is saved; on the posting
            // form only publishJob changes and nothing is stored.
            changed = true;
            updateField(which, objData.toString());
            saveUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从相册取图片
        if (formType == 1 && requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK) {
            // Only a successful result with PhotoPicker.REQUEST_CODE on the basic form goes
            // on to cropping.
            String picPath = ImageUtil.getPathFromIntent(getApplicationContext(), data);
            LogUtil.debug("tag", "picPath==" + picPath);
            Bundle bundle = new Bundle();
            bundle.putString("picPath", picPath);
            // CropActivity later posts the cropped bitmap as event 1000, which onResult handles.
            ActivityNavigator.start(this, CropActivity.class, bundle);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the value into the model field that has the same index in the matching add*Items
     * method, so any reorder there must be mirrored here. Indexes with no case are ignored.
     */
    private void updateField(int which, String value) {
        if (formType == 1) {
            switch (which) {
                case 0:
                    userInfo.baseInfo.name = value;
                    break;
                case 1:
                    userInfo.baseInfo.age = value;
                    break;
                case 2:
                    userInfo.baseInfo.gender = value;
                    break;
                case 3:
                    userInfo.baseInfo.identity = value;
                    break;
                case 4:
                    userInfo.baseInfo.resident = value;
                    break;
                case 5:
                    userInfo.baseInfo.contactTel = value;
                    break;
            }
        } else if (formType == 2) {
            switch (which) {
                case 0:
                    userInfo.workIntention.jobType = value;
                    break;
                case 1:
                    userInfo.workIntention.expectArea = value;
                    break;
            }
        } else if (formType == 3) {
            switch (which) {
                case 0:
                    userInfo.eduExp.universityName = value;
                    break;
                case 1:
                    userInfo.eduExp.startDate = value;
                    break;
                case 2:
                    userInfo.eduExp.graduationDate = value;
                    break;
                case 3:
                    userInfo.eduExp.profession = value;
                    break;
            }
        } else if (formType == 4) {
            switch (which) {
                case 0:
                    userInfo.workExp.jobName = value;
                    break;
                case 1:
                    userInfo.workExp.workTimePeriod = value;
                    break;
                case 2:
                    userInfo.workExp.workContent = value;
                    break;
            }
        } else if (formType == 5) {
            // Cases follow addPublishItems order; for example, 4 is workArea, which saveJobLocally
            // later splits on '@'.
            switch (which) {
                case 0:
                    publishJob.title = value;
                    break;
                case 1:
                    publishJob.type = value;
                    break;
                case 2:
                    publishJob.payType = value;
                    break;
                case 3:
                    publishJob.salary = value;
                    break;
                case 4:
                    publishJob.workArea = value;
                    break;
                case 5:
                    publishJob.address = value;
                    break;
                case 6:
                    publishJob.company = value;
                    break;
                case 7:
                    publishJob.jobDesc = value;
                    break;
                case 8:
                    publishJob.companyType = value;
                    break;
                case 9:
                    publishJob.companyState = value;
                    break;
                case 10:
                    publishJob.companyStaffSize = value;
                    break;
                case 11:
                    publishJob.contact = value;
                    break;
                case 12:
                    publishJob.tel = value;
                    break;
                case 13:
                    publishJob.companySummary = value;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back goes through closeScreen, so the bus registration and the change notice are handled as
     * on every other exit.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }
}
