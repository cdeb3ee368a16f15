/*
 * Collects a nickname, a gender and an optional avatar for a mobile number passed in by intent,
 * then queues a RegisterJob with them. Gender comes from two toggle rows that exclude each other,
 * and the avatar comes from an image picker whose result arrives in onActivityResult. Both are
 * held in fields until the register button is pressed. The outcome returns as an AckResponse
 * event: success closes this screen and opens the main screen, and failure shows the returned
 * message.
 */
package com.customer.enjoybeauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.response.AckResponse;
import com.customer.enjoybeauty.task.RegisterJob;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.CircleImageView;
import com.jiewai.wanmeiyouyue.R;

import java.io.File;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class ImproveUserInfoActivity extends BaseActivity implements View.OnClickListener
{
    public static final String EXTRA_MOBILE = "mobile";
    /**
     * gender stays null until one of the two gender rows is tapped, and the register check relies
     * on that.
     */
    private String mobile, gender;

    private CircleImageView avatarView;
    private EditText nicknameInput;
    private TextView maleText, femaleText;
    private Uri avatarUri;
    private LinearLayout maleLayout, femaleLayout;
    private ImageView maleIcon, femaleIcon;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_improve_user_info;
    }

    @Override
    protected void initView()
    {
        setClickListeners(R.id.btn_back,
                R.id.img_header,
                R.id.ll_male,
                R.id.ll_female,
                R.id.btn_register);
        avatarView = findView(R.id.img_header);
        nicknameInput = findView(R.id.edit_nickname);
        maleText = findView(R.id.tv_male);
        femaleText = findView(R.id.tv_female);
        maleLayout = findView(R.id.ll_male);
        femaleLayout = findView(R.id.ll_female);
        maleIcon = findView(R.id.img_male);
        femaleIcon = findView(R.id.img_female);
    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        // This is null if the caller gave no extra, and it is passed on to RegisterJob without a
        // check.
        mobile = intent.getStringExtra(EXTRA_MOBILE);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_header:
                // Request code 1001 must match the check in onActivityResult, or the picked image
                // is ignored.
                Navigator.openImagePicker(ImproveUserInfoActivity.this, 1001, 1);
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.ll_male:
                // Text, row and icon are flipped together so their selected-state looks stay
                // consistent, and the other option is always deselected, which gives radio-button
                // behaviour.
                maleText.setSelected(true);
                maleLayout.setSelected(true);
                maleIcon.setSelected(true);
                femaleText.setSelected(false);
                femaleLayout.setSelected(false);
                femaleIcon.setSelected(false);
                gender = "男";
                break;

            case R.id.ll_female:
                femaleText.setSelected(true);
                femaleLayout.setSelected(true);
                femaleIcon.setSelected(true);
                maleText.setSelected(false);
                maleLayout.setSelected(false);
                maleIcon.setSelected(false);
                gender = "女";
                break;

            case R.id.btn_register:
                // Nickname is checked before gender, so only the first missing field is reported.
                if (TextUtils.isEmpty(nicknameInput.getText().toString()))
                {
                    ToastUtils.showShort("请输入昵称");
                } else if (TextUtils.isEmpty(gender))
                {
                    ToastUtils.showShort("请选择性别");
                } else
                {
                    showLoading(null);
                    // With no avatar chosen a null file is sent; otherwise the URI's path is
                    // treated as a local file path.
                    File avatarFile = avatarUri == null ? null : new File(avatarUri.getPath());
                    JobQueue.addJob(new RegisterJob(mobile, nicknameInput.getText().toString(), gender, 0, avatarFile));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK)
        {
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(intent);
            if (mSelected != null)
            {
                for (MediaItem item : mSelected)
                {
                    // The cropped image is preferred over the original. Each item overwrites the
                    // field, so the last item wins, and an item with neither URI leaves the field
                    // null.
                    avatarUri = item.getUriCropped() != null ? item.getUriCropped() : item.getUriOrigin();
                    if (avatarUri != null)
                    {
                        avatarView.setImageURI(avatarUri);
                    }
                }
            } else
            {
                ToastUtils.showShort("获取图片失败");
            }
        }
    }

    public void onEventMainThread(AckResponse response)
    {
        // Loading was shown when the job was queued, so it is hidden on both outcomes.
        hideLoading();
        if (response.success)
        {
            finish();
            Navigator.open(this, MainActivity.class);
        } else
        {
            ToastUtils.showShort(response.message);
        }
    }
}
