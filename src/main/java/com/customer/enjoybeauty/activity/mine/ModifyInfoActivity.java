/*
 * Profile screen that shows the cached session user at once, then refreshes it from the server. It
 * lets the user change avatar, nickname, real name and sex. Each row opens a picker or editor with
 * its own request code, 1001 to 1004. onActivityResult queues an upload job, or a field-update job
 * only for a changed, non-empty value, keeping the new value in a pending field. The views change
 * only when the matching result event reports success, so a failed update leaves the old text
 * shown next to the server's message.
 */
package com.customer.enjoybeauty.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.UserSession;
import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.entity.User;
import com.customer.enjoybeauty.response.UserFieldUpdateResult;
import com.customer.enjoybeauty.response.PlainResult;
import com.customer.enjoybeauty.response.StringResult;
import com.customer.enjoybeauty.response.UserInfoResponse;
import com.customer.enjoybeauty.task.UploadAvatarJob;
import com.customer.enjoybeauty.task.UpdateUserFieldJob;
import com.customer.enjoybeauty.task.CurrentUserInfoTask;
import com.customer.enjoybeauty.tools.image.ImageLoaderHelper;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.CircleImageView;
import com.jiewai.wanmeiyouyue.R;

import java.io.File;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {

  private CircleImageView headerView;
  private TextView nicknameView;
  private TextView mobileView;
  private TextView nameView;
  private TextView sexView;

  private int headerRequest;
  private int nicknameRequest;
  private int nameRequest;

  /**
   * Pending values, written to the views only when UserFieldUpdateResult reports the update succeeded.
   */
  private String nickname = null;
  private String trueName = null;
  private String sex = null;
  /**
   * The avatar URI last taken from the picker; it is shown in headerView once a successful
   * StringResult arrives.
   */
  private Uri headerUri = null;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mine_info;
  }

  @Override
  protected void initView() {
    setClickListeners(new int[]{ R.id.btn_back, R.id.rl_header, R.id.rl_nickname, R.id.rl_name, R.id.rl_sex });
    headerView = (CircleImageView) findView(R.id.img_header);
    nicknameView = (TextView) findView(R.id.tv_nickname);
    mobileView = (TextView) findView(R.id.tv_mobile);
    nameView = (TextView) findView(R.id.tv_name);
    sexView = (TextView) findView(R.id.tv_sex);
  }

  @Override protected void initData() {
    setTitle("个人信息");

    // Shows the cached session user at once, then refreshes from the server through CurrentUserInfoTask.
    User user = UserSession.getInstance().getUser();
    showUserInfo(user);

    JobQueue.addJob(new CurrentUserInfoTask());
  }

  /**
   * Only non-empty fields are written, so an empty value keeps whatever the view already shows
   * rather than blanking it.
   */
  private void showUserInfo(User user) {
    if (!TextUtils.isEmpty(user.getNickname())) {
      nicknameView.setText(user.getNickname());
    }

    if (!TextUtils.isEmpty(user.getHeadImageUrl())) {
      ImageLoaderHelper.displayImage(headerView, user.getHeadImageUrl());
    }

    if (!TextUtils.isEmpty(user.getMobile())) {
      mobileView.setText(user.getMobile());
    }

    if (!TextUtils.isEmpty(user.getTrueName())) {
      nameView.setText(user.getTrueName());
    }

    if (!TextUtils.isEmpty(user.getSex())) {
      sexView.setText(user.getSex());
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {

      case R.id.btn_back:
        finish();
        break;

        // 用户头像
      case R.id.rl_header:
        // Request code 1001 brings the picked media items back to onActivityResult.
        Navigator.openImagePicker(this, 1001, 1);
        break;

        // 用户昵称
      case R.id.rl_nickname:
        // The current text is passed in so EditActivity can prefill it, and returns nothing when
        // it is unchanged. Request code 1002 routes the result to the nickname case.
        Navigator.openEditPage(this, nicknameView.getText().toString().trim(),
            1, 1002);
        break;

        // 用户姓名
      case R.id.rl_name:
        // Same flow as the nickname row, with request code 1003 for the real name.
        Navigator.openEditPage(this, nameView.getText().toString().trim(),
            2, 1003);
        break;

      case R.id.rl_sex:
        // The sex page's result is read from EditActivity.EXTRA_CONTENT in case 1004.
        Navigator.openSexPage(this, sexView.getText().toString().trim(), 1004);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A page that returns anything other than RESULT_OK changes nothing, whatever the request
    // code.
    if (resultCode != RESULT_OK) return;

    switch (requestCode) {
      case 1001:
        List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);

        if (mSelected == null) {
          ToastUtils.showShort("获取图片失败");
          return;
        }

        // One upload job is queued per selected item, and headerUri holds the last item's URI
        // afterwards.
        for (MediaItem item : mSelected) {
          // Falls back to item.getUriOrigin() when item.getUriCropped() is null; an item where both are null is skipped.
          headerUri = (item.getUriCropped() != null) ? item.getUriCropped() : item.getUriOrigin();
          if (headerUri != null) {
            JobQueue.addJob(new UploadAvatarJob(new File(headerUri.getPath())));
          }
        }
        break;

      case 1002:
        nickname = data.getStringExtra(EditActivity.EXTRA_CONTENT);
        String oldValue = nicknameView.getText().toString();
        // Skips empty values and values equal to the shown text; for example, choosing "Anna"
        // again while "Anna" is displayed queues no job.
        if (!TextUtils.isEmpty(nickname) && !oldValue.equals(nickname)) {
          // "Nickname" is the field name sent with the update; TrueName and Sex below follow the
          // same pattern.
          JobQueue.addJob(new UpdateUserFieldJob("Nickname", nickname));
        }
        break;

      case 1003:
        trueName = data.getStringExtra(EditActivity.EXTRA_CONTENT);
        oldValue = nameView.getText().toString().trim();
        if (!TextUtils.isEmpty(trueName) && !oldValue.equals(trueName)) {
          JobQueue.addJob(new UpdateUserFieldJob("TrueName", trueName));
        }
        break;

      case 1004:
        sex = data.getStringExtra(EditActivity.EXTRA_CONTENT);
        oldValue = sexView.getText().toString().trim();
        if (!TextUtils.isEmpty(sex) && !oldValue.equals(sex)) {
          JobQueue.addJob(new UpdateUserFieldJob("Sex", sex));
        }
        break;
    }
  }

  public void onEventMainThread(StringResult event) {
    super.onEventMainThread(event);

    if (event.success) {
      headerView.setImageURI(headerUri);
    } else {
      ToastUtils.showShort(event.message);
    }
  }

  public void onEventMainThread(UserInfoResponse event) {
    super.onEventMainThread(event);

    if (event.success) {
      // The fresh server copy overwrites the cached values shown in initData.
      showUserInfo(event.user);
    } else {
      ToastUtils.showShort(event.message);
    }
  }

  public void onEventMainThread(UserFieldUpdateResult event) {
    super.onEventMainThread(event);

    if (event.success) {
      // A single success event writes every non-empty pending value, not only the field that was
      // just updated.
      if (!TextUtils.isEmpty(nickname)) nicknameView.setText(nickname);
      if (!TextUtils.isEmpty(trueName)) nameView.setText(trueName);
      if (!TextUtils.isEmpty(sex)) sexView.setText(sex);
    } else {
      ToastUtils.showShort(event.message);
    }
  }

  public void onEventMainThread(PlainResult event) {
    super.onEventMainThread(event);

    // A successful PlainResult closes the profile page.
    if (event.success) {
      finish();
    } else {
      ToastUtils.showShort(event.message);
    }
  }
}
