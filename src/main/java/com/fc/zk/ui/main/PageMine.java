/*
 * Builds the "mine" tab page: it inflates its layout, wires each menu row to this view's click
 * handler, then fills the header from the user profile and shows the unread-message badge. The
 * profile comes from SessionHolder.userInfo when that is set; otherwise it is parsed from the JSON
 * cached in preferences and then stored in the session. refresh repeats that load-then-render
 * pair. onClick mostly opens other activities through ActivityNavigator and casts the context to
 * MainActivity, so the page must be created with a MainActivity.
 */
package com.fc.zk.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.model.UserInfo;
import com.fc.zk.ui.main.form.FormActivity;
import com.fc.zk.ui.main.mine.ApplyListActivity;
import com.fc.zk.ui.main.mine.FavListActivity;
import com.fc.zk.ui.main.mine.FeedbackActivity;
import com.fc.zk.ui.main.mine.MessageActivity;
import com.fc.zk.ui.main.mine.MyJobListActivity;
import com.fc.zk.view.CircularImageView;
import com.fc.zk.xiaomi2.R;

import com.brasarel.util.BitmapUtil;
import com.brasarel.util.LogUtil;
import com.brasarel.util.PrefUtil;

import app.legal.ActivityNavigator;
import app.legal.AgreementLinker;
import app.legal.JsonUtil;
import app.model.SessionHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class PageMine extends RelativeLayout implements View.OnClickListener {

	/**
	 * Used for inflation and system services, and cast to MainActivity for navigation and the
	 * protocol links.
	 */
	private Context context;

	private TextView nickView;
	private CircularImageView avatarView;
	private RelativeLayout favItem;
	private RelativeLayout applyItem;
	private RelativeLayout messagesItem;
	private RelativeLayout publishItem;
	private RelativeLayout myJobItem;
	private RelativeLayout shareItem;
	private RelativeLayout feedbackItem;
	private TextView msgCountView;

	/**
	 * Order matters: views must be bound before refreshViews writes to them, and loadUserInfo must
	 * run first so userInfo is non-null when refreshViews dereferences it.
	 */
	public PageMine(Context context) {
		super(context);
		this.context = context;
		initViews();

		loadUserInfo();
		refreshViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this layout as root, so the findViewById calls below search the inflated
		// children.
		inflater.inflate(R.layout.main_page_mine, this);

		TextView editView = (TextView) findViewById(R.id.editInfo);
		avatarView = (CircularImageView) findViewById(R.id.avatar);
		nickView = (TextView) findViewById(R.id.nick);

		editView.setOnClickListener(this);

		applyItem = (RelativeLayout) findViewById(R.id.apply);
		favItem = (RelativeLayout) findViewById(R.id.fav);
		publishItem = (RelativeLayout) findViewById(R.id.publish);
		myJobItem = (RelativeLayout) findViewById(R.id.myJob);
		applyItem.setOnClickListener(this);
		favItem.setOnClickListener(this);
		publishItem.setOnClickListener(this);
		myJobItem.setOnClickListener(this);

		msgCountView = (TextView) findViewById(R.id.msgCount);
		// Stays hidden until refreshViews reads the stored unread count.
		msgCountView.setVisibility(View.INVISIBLE);

		messagesItem = (RelativeLayout) findViewById(R.id.messages);
		feedbackItem = (RelativeLayout) findViewById(R.id.feedback);
		shareItem = (RelativeLayout) findViewById(R.id.shareApp);
		messagesItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);

		TextView protocolView = (TextView) findViewById(R.id.userProtocol);
		// The offsets index into the text passed alongside it: spans 1–7 and 10–16 line up with
		// the two bracketed titles, so editing that text means updating these numbers too.
		AgreementLinker.applyLinks((MainActivity)context, protocolView, " 《用户协议》 与 《隐私政策》 ", new int[]{1, 7, 10, 16});
	}

	/**
	 * After loadUserInfo this is non-null, and when it was read from preferences its four sections
	 * are non-null as well.
	 */
	private UserInfo userInfo;
	private void loadUserInfo() {
		UserInfo sessionInfo = SessionHolder.userInfo;
		// A session copy is used as it stands; only the preference path below fills in missing
		// sections.
		if (sessionInfo != null) {
			userInfo = sessionInfo;
		} else {
			String info = PrefUtil.getInstance().getString("userInfo", "");
			LogUtil.debug("tag", "userInfo=="+info);
			if (!TextUtils.isEmpty(info)) {
				try {
					JSONObject json = new JSONObject(info);
					userInfo = JsonUtil.parseObject(json, UserInfo.class);
				} catch (JSONException e) {
					// A malformed cache is cleared so later loads start from an empty profile
					// instead of failing to parse again.
					e.printStackTrace();
					// 缓存的数据有误,重置为空
					PrefUtil.getInstance().putString("userInfo", "");
				}
			}

			// Missing parts become empty objects so rendering and forms can read every section
			// without null checks.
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

			// Publishes the profile so later loads on this page reuse it instead of parsing
			// preferences again.
			SessionHolder.userInfo = userInfo;
		}
	}

	private void refreshViews() {
		// Reset to the default avatar first; a bitmap replaces it only if the stored path loads,
		// so an image from an earlier refresh never lingers.
		avatarView.setImageResource(R.drawable.mine_icon_avatar);

		// hasInfo records whether a name or a gender exists; with neither, the name line shows the
		// prompt text instead of staying blank.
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
				// A gender equal to 男 gets the man icon and any other non-empty value gets the
				// woman icon, both drawn to the right of the name.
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

		} else {
			nickView.setText("完善资料");
			nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// The badge shows the stored newMsgCount while it is positive; opening messages stores 0,
		// which keeps it hidden on later refreshes.
		int msgCount = PrefUtil.getInstance().getInt("newMsgCount", 1);
		if (msgCount > 0) {
			msgCountView.setVisibility(View.VISIBLE);
			msgCountView.setText(String.valueOf(msgCount));
		} else {
			msgCountView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Re-reads the profile and redraws, for use after the profile or the message count may have
	 * changed.
	 */
	public void refresh() {
		loadUserInfo();
		refreshViews();
	}

	@Override
	public void onClick(View v) {
		// Only the publish and editInfo cases put a value in this bundle; the other cases pass
		// null.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.fav:
			ActivityNavigator.start((MainActivity)context, FavListActivity.class, null);
			break;
		case R.id.apply:
			ActivityNavigator.start((MainActivity)context, ApplyListActivity.class, null);
			break;
		case R.id.messages:
			// The count is cleared and the badge hidden before leaving, so it is already gone when
			// the user returns.
			PrefUtil.getInstance().putInt("newMsgCount", 0);
			msgCountView.setVisibility(View.INVISIBLE);
			ActivityNavigator.start((MainActivity)context, MessageActivity.class, null);
			break;
		case R.id.publish:
			// Without loaded job categories this asks MainActivity to fetch base data and opens
			// nothing; the user has to tap again.
			if (SessionHolder.jobCategory == null) {
				((MainActivity)context).requestBaseData();
				return;
			}

			// formType tells FormActivity which form to show: 5 here, 1 for editInfo, and 2 to 4
			// from the resume page.
			bundle.putInt("formType", 5);
			ActivityNavigator.start((MainActivity) context, FormActivity.class, bundle);
			break;
		case R.id.myJob:
			ActivityNavigator.start((MainActivity)context, MyJobListActivity.class, null);
			break;
		case R.id.shareApp:
			// Sharing goes through the system chooser with a fixed subject and text, not through
			// ActivityNavigator.
			Intent textIntent = new Intent(Intent.ACTION_SEND);
			textIntent.setType("text/plain");
			textIntent.putExtra(Intent.EXTRA_SUBJECT, "赚客兼职");
			textIntent.putExtra(Intent.EXTRA_TEXT, "赚客兼职是灵活用工一站式服务平台,工作好,选择多,上手快,为求职者提供最新真实可靠的全职、兼职招聘信息。");
			textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(textIntent, "分享APP"));
			break;
		case R.id.feedback:
			ActivityNavigator.start((MainActivity)context, FeedbackActivity.class, null);
			break;
		case R.id.editInfo:
			bundle.putInt("formType", 1);
			ActivityNavigator.start((MainActivity)context, FormActivity.class, bundle);
			break;
		}
	}

}
