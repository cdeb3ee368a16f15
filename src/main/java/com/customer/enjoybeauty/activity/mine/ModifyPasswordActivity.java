/*
 * Lets the user change the password. On confirm, the three fields are read and checked locally,
 * and only the old and new passwords are sent, in a ChangePasswordJob queued on JobQueue. The
 * PlainResult reply comes back through onEventMainThread, after the base class's handler has run.
 * On success it closes this screen and opens login. On failure it shows the server's message.
 */
package com.customer.enjoybeauty.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.customer.enjoybeauty.Navigator;
import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.response.PlainResult;
import com.customer.enjoybeauty.task.ChangePasswordJob;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TITLE_TEXT = "修改密码";
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        setClickListeners(new int[]{R.id.btn_back, R.id.btn_sure});

        oldPasswordEdit = (EditText) findView(R.id.et_old_pwd);
        newPasswordEdit = (EditText) findView(R.id.et_new_pwd);
        confirmPasswordEdit = (EditText) findView(R.id.et_pwd_again);
    }

    @Override
    protected void initData() {
        setTitle(TITLE_TEXT);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sure:
                // All three fields are trimmed before checking, so surrounding spaces are neither
                // counted nor sent: "  abc123 " goes out as "abc123".
                String oldPassword = oldPasswordEdit.getText().toString().trim();
                String newPassword = newPasswordEdit.getText().toString().trim();
                String confirmNewPassword = confirmPasswordEdit.getText().toString().trim();
                if (validateInputs(oldPassword, newPassword, confirmNewPassword)) {
                    // The confirm value is not sent; it is used only for the match check.
                    JobQueue.addJob(new ChangePasswordJob(oldPassword, newPassword));
                }
                break;
        }
    }

    /**
     * 输入内容的校验
     *
     * @param oldPassword        原密码
     * @param newPassword        新密码
     * @param confirmNewPassword 确认密码
     * @return 是否符合规范
     */
    private boolean validateInputs(String oldPassword, String newPassword, String confirmNewPassword) {
        // Checks run in order and stop at the first failure, which shows its own toast. First the
        // old password must be non-empty, then the new one must have at least 6 characters
        // ("12345" fails, "123456" passes), then the confirm value must equal it. Returns true
        // only when all three pass.
        boolean result = false;
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("原密码不能为空");
        } else if (newPassword.length() < 6) {
            ToastUtils.showShort("新密码的长度不能小于6位");
        } else if (!confirmNewPassword.equals(newPassword)) {
            ToastUtils.showShort("新密码必须一致");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 修改密码的结果返回
     */
    public void onEventMainThread(PlainResult response) {
        super.onEventMainThread(response);
        if (response.success) {
            ToastUtils.showShort("修改密码成功");
            // After a successful change this screen closes and the login screen opens, so the next
            // sign-in uses the new password.
            finish();
            Navigator.toLogin(this);
        } else {
            ToastUtils.showShort(response.message);
        }
    }
}
