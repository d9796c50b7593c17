/*
 * Renders the resume tab: a header with avatar, name, gender icon and an age, identity and
 * residence line, then three sections for work intention, education and work experience. Each
 * section either shows its text with an edit button or collapses to an "add" row. Unlike the mine
 * page, loadUserInfo always re-parses the JSON cached in preferences and then overwrites
 * SessionHolder.userInfo, so the session ends up holding this copy. refresh reloads and redraws;
 * every edit or add control opens FormActivity with a formType from 1 to 4, and the intention form
 * first requires SessionHolder.jobCategory.
 */
package com.fc.zk.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.model.UserInfo;
import com.fc.zk.ui.main.form.FormActivity;
import com.fc.zk.view.CircularImageView;
import com.fc.zk.xiaomi2.R;

import com.brasarel.util.BitmapUtil;
import com.brasarel.util.LogUtil;
import com.brasarel.util.PrefUtil;

import app.legal.ActivityNavigator;
import app.model.SessionHolder;
import app.legal.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

public class PageResume extends RelativeLayout implements View.OnClickListener {

	private Context context;

	private TextView nickView;
	private TextView infoView;
	private TextView intentionView;
	private TextView educationView;
	/**
	 * work1View shows job name and period; work2Layout wraps the work-content label and text and
	 * is shown or hidden together with work1View.
	 */
	private TextView work1View, workContentLabelView, workContentView;
	private LinearLayout work2Layout;
	private CircularImageView avatarView;
	/**
	 * Each section has an add row shown when it is empty, and an edit button plus a text view
	 * shown when it has data.
	 */
	private RelativeLayout addIntentionLayout;
	private RelativeLayout addEducationLayout;
	private RelativeLayout addWorkLayout;
	private TextView editIntentionView;
	private TextView editEducationView;
	private TextView editWorkView;

	/**
	 * Views must be bound before refreshViews runs, and loadUserInfo must run first so userInfo is
	 * non-null.
	 */
	public PageResume(Context context) {
		super(context);
		this.context = context;
		initViews();

		loadUserInfo();
		refreshViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.main_page_resume, this);

		TextView editInfoView = (TextView) findViewById(R.id.editInfo);
		avatarView = (CircularImageView) findViewById(R.id.avatar);
		nickView = (TextView) findViewById(R.id.nick);
		infoView = (TextView) findViewById(R.id.info);

		editIntentionView = (TextView) findViewById(R.id.editIntention);
		addIntentionLayout = (RelativeLayout) findViewById(R.id.addIntention);
		intentionView = (TextView) findViewById(R.id.intention);
		editEducationView = (TextView) findViewById(R.id.editEducation);
		addEducationLayout = (RelativeLayout) findViewById(R.id.addEducation);
		educationView = (TextView) findViewById(R.id.education);
		editWorkView = (TextView) findViewById(R.id.editWork);
		addWorkLayout = (RelativeLayout) findViewById(R.id.addWork);
		work1View = (TextView) findViewById(R.id.work1);

		work2Layout = (LinearLayout) findViewById(R.id.work2);
		workContentLabelView = (TextView) findViewById(R.id.workContentLabel);
		workContentView = (TextView) findViewById(R.id.workContent);

		editInfoView.setOnClickListener(this);
		editIntentionView.setOnClickListener(this);
		addIntentionLayout.setOnClickListener(this);
		editEducationView.setOnClickListener(this);
		addEducationLayout.setOnClickListener(this);
		editWorkView.setOnClickListener(this);
		addWorkLayout.setOnClickListener(this);
	}

	/**
	 * After loadUserInfo this and all four of its sections are non-null.
	 */
	private UserInfo userInfo;
	private void loadUserInfo() {
		// Reads preferences on every call and ignores any session copy, so edits saved to the
		// cache appear on the next refresh.
		String info = PrefUtil.getInstance().getString("userInfo", "");
		LogUtil.debug("tag", "userInfo=="+info);
		if (!TextUtils.isEmpty(info)) {
			try {
				JSONObject json = new JSONObject(info);
				userInfo = JsonUtil.parseObject(json, UserInfo.class);
			} catch (JSONException e) {
				// A malformed cache is cleared so the next load starts from an empty profile.
				e.printStackTrace();
				// 缓存的数据有误,重置为空
				PrefUtil.getInstance().putString("userInfo", "");
			}
		}

		// Missing parts become empty objects, so the section checks in refreshViews always take
		// their field-by-field branch.
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		if (userInfo.baseInfo == null) {
			userInfo.baseInfo = new UserInfo.BaseInfo();
		}
		if (userInfo.workIntention == null) {
			userInfo.workIntention = new UserInfo.WorkIntention();
		}
		if (userInfo.eduExp == null) {
			userInfo.eduExp = new UserInfo.EducationExperience();
		}
		if (userInfo.workExp == null) {
			userInfo.workExp = new UserInfo.WorkExperience();
		}

		// Replaces the session profile, which the mine page reuses without re-parsing.
		SessionHolder.userInfo = userInfo;
	}

	private void refreshViews() {
		// Reset to the default avatar first; the stored image replaces it only if it loads.
		avatarView.setImageResource(R.drawable.mine_icon_avatar);

		boolean hasInfo = false;
		if (userInfo.baseInfo != null) {
			if (!TextUtils.isEmpty(userInfo.baseInfo.avatar)) {
				Bitmap bitmap = BitmapUtil.load(userInfo.baseInfo.avatar);
				if (bitmap != null) avatarView.setImageBitmap(bitmap);
			}
			if (TextUtils.isEmpty(userInfo.baseInfo.name) && TextUtils.isEmpty(userInfo.baseInfo.name)) {
				nickView.setText("");
			} else {
				hasInfo = true;
				nickView.setText(userInfo.baseInfo.name);
			}
			if (!TextUtils.isEmpty(userInfo.baseInfo.gender)) {
				hasInfo = true;
				if (userInfo.baseInfo.gender.equals("男")) {
					nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_man, 0);
				} else {
					nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_woman, 0);
				}
			} else {
				nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			if (!hasInfo) {
				nickView.setText("完善资料");
			}

			// 年龄信息
			String info = "";
			if (!TextUtils.isEmpty(userInfo.baseInfo.age)) {
				// The stored age is subtracted from the current calendar year, so it is handled as
				// a year value and the result is shown as years of age.
				info += (Calendar.getInstance().get(Calendar.YEAR)-Integer.valueOf(userInfo.baseInfo.age))+"岁 | ";
			}
			if (!TextUtils.isEmpty(userInfo.baseInfo.identity)) {
				info += userInfo.baseInfo.identity+" | ";
			}
			if (!TextUtils.isEmpty(userInfo.baseInfo.resident)) {
				info += userInfo.baseInfo.resident;
			}
			// Every part but residence ends with a separator, so a trailing one is stripped: age
			// and identity 学生 with no residence give "N岁 | 学生 | ", trimmed to "N岁 | 学生".
			if (!TextUtils.isEmpty(info)) {
				if (info.endsWith(" | ")) {
					info = info.substring(0, info.length()-3);
				}
				infoView.setText(info);
			} else {
				// This prompt appears only when age, identity and residence are all empty.
				infoView.setText("完善资料被录取几率会增加喔！");
			}
		} else {
			nickView.setText("完善资料");
			nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			infoView.setText("完善资料被录取几率会增加喔！");
		}

		// 工作意向信息
		if (userInfo.workIntention != null) {
			// The section counts as empty only when both job type and area are empty; if just one
			// is set, the other is shown as dashes.
			if (TextUtils.isEmpty(userInfo.workIntention.jobType) &&
					TextUtils.isEmpty(userInfo.workIntention.expectArea)) {
				editIntentionView.setVisibility(View.INVISIBLE);
				addIntentionLayout.setVisibility(View.VISIBLE);
				intentionView.setVisibility(View.GONE);
			} else {
				addIntentionLayout.setVisibility(View.GONE);
				editIntentionView.setVisibility(View.VISIBLE);
				intentionView.setVisibility(View.VISIBLE);
				String jobType = "-----";
				if (!TextUtils.isEmpty(userInfo.workIntention.jobType)) {
					jobType = userInfo.workIntention.jobType;
				}
				String expectArea = "-----";
				if (!TextUtils.isEmpty(userInfo.workIntention.expectArea)) {
					// expectArea holds @-separated levels; a level is appended only when it is not
					// 其他, and the third is considered only if the second was kept, so "A@B@其他"
					// gives "A B" and "A@其他@C" gives "A".
					String area[] = userInfo.workIntention.expectArea.split("@");
					expectArea = area[0];
					if (!area[1].equals("其他")) {
						expectArea += " "+area[1];
						if (!area[2].equals("其他")) {
							expectArea += " "+area[2];
						}
					}
				}
				intentionView.setText("求职类型："+jobType+"\n偏好地区："+expectArea);
			}
		} else {
			editIntentionView.setVisibility(View.INVISIBLE);
			addIntentionLayout.setVisibility(View.VISIBLE);
			intentionView.setVisibility(View.GONE);
		}

		// 教育经历信息
		if (userInfo.eduExp != null) {
			// Every field gets a line, with dashes when it is missing, but the text is shown only
			// if at least one field is set.
			boolean hasEduInfo = false;
			String eduInfo = "";
			if (!TextUtils.isEmpty(userInfo.eduExp.universityName)) {
				hasEduInfo = true;
				eduInfo += "学校名称："+userInfo.eduExp.universityName+"\n";
			} else {
				eduInfo += "学校名称：-----\n";
			}
			if (!TextUtils.isEmpty(userInfo.eduExp.startDate)) {
				hasEduInfo = true;
				eduInfo += "入学年份："+userInfo.eduExp.startDate+"\n";
			} else {
				eduInfo += "入学年份：-----\n";
			}
			if (!TextUtils.isEmpty(userInfo.eduExp.graduationDate)) {
				hasEduInfo = true;
				eduInfo += "毕业年份："+userInfo.eduExp.graduationDate+"\n";
			} else {
				eduInfo += "毕业年份：-----\n";
			}
			if (!TextUtils.isEmpty(userInfo.eduExp.profession)) {
				hasEduInfo = true;
				eduInfo += "所学专业："+userInfo.eduExp.profession;
			} else {
				eduInfo += "所学专业：-----";
			}
			if (hasEduInfo) {
				editEducationView.setVisibility(View.VISIBLE);
				educationView.setVisibility(View.VISIBLE);
				addEducationLayout.setVisibility(View.GONE);
				educationView.setText(eduInfo);
			} else {
				editEducationView.setVisibility(View.INVISIBLE);
				educationView.setVisibility(View.GONE);
				addEducationLayout.setVisibility(View.VISIBLE);
			}
		} else {
			editEducationView.setVisibility(View.INVISIBLE);
			addEducationLayout.setVisibility(View.VISIBLE);
			educationView.setVisibility(View.GONE);
		}

		// 工作经历信息
		if (userInfo.workExp != null) {
			boolean hasWorkInfo = false;
			String workInfo = "";
			if (!TextUtils.isEmpty(userInfo.workExp.jobName)) {
				hasWorkInfo = true;
				workInfo += "岗位名称："+userInfo.workExp.jobName+"\n";
			} else {
				workInfo += "岗位名称：-----\n";
			}
			if (!TextUtils.isEmpty(userInfo.workExp.workTimePeriod)) {
				hasWorkInfo = true;
				workInfo += "工作时间："+userInfo.workExp.workTimePeriod;
			} else {
				workInfo += "工作时间：-----";
			}
			// Work content goes into its own label and text views rather than work1View, yet it
			// still counts toward hasWorkInfo.
			if (!TextUtils.isEmpty(userInfo.workExp.workContent)) {
				workContentLabelView.setText("工作内容：");
				workContentView.setText(userInfo.workExp.workContent);
				hasWorkInfo = true;
			} else {
				workContentLabelView.setText("工作内容：-----");
				workContentView.setText("");
			}
			// work1View and work2Layout are shown and hidden together, so a content-only entry
			// still shows the dashed name and time lines.
			if (hasWorkInfo) {
				work1View.setText(workInfo);
				editWorkView.setVisibility(View.VISIBLE);
				addWorkLayout.setVisibility(View.GONE);
				work1View.setVisibility(View.VISIBLE);
				work2Layout.setVisibility(View.VISIBLE);
			} else {
				editWorkView.setVisibility(View.INVISIBLE);
				addWorkLayout.setVisibility(View.VISIBLE);
				work1View.setVisibility(View.GONE);
				work2Layout.setVisibility(View.GONE);
			}
		} else {
			editWorkView.setVisibility(View.INVISIBLE);
			addWorkLayout.setVisibility(View.VISIBLE);
			work1View.setVisibility(View.GONE);
			work2Layout.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		loadUserInfo();
		refreshViews();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// formType values: 1 base info, 2 intention, 3 education, 4 work experience; a section's
		// edit and add controls share one case.
		switch (v.getId()) {
		case R.id.editInfo:
			bundle.putInt("formType", 1);
			ActivityNavigator.start((MainActivity)context, FormActivity.class, bundle);
			break;
		case R.id.editIntention:
		case R.id.addIntention:
			// The intention form needs job categories; without them base data is requested and
			// nothing opens until the next tap.
			if (SessionHolder.jobCategory == null) {
				((MainActivity)context).requestBaseData();
				return;
			}
			bundle.putInt("formType", 2);
			ActivityNavigator.start((MainActivity)context, FormActivity.class, bundle);
			break;
		case R.id.editEducation:
		case R.id.addEducation:
			bundle.putInt("formType", 3);
			ActivityNavigator.start((MainActivity)context, FormActivity.class, bundle);
			break;
		case R.id.editWork:
		case R.id.addWork:
			bundle.putInt("formType", 4);
			ActivityNavigator.start((MainActivity)context, FormActivity.class, bundle);
			break;
		default:
			// Any other id opens FormActivity with no formType in the bundle.
			ActivityNavigator.start((MainActivity)context, FormActivity.class, bundle);
			break;
		}
	}

}
