package com.customer.enjoybeauty.activity.mine;

import android.text.TextUtils;

import com.customer.enjoybeauty.util.ToastUtils;

class NicknameEditValidator implements EditActivity.Validator {

    final EditActivity activity;

    NicknameEditValidator(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String s) {

        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort("昵称不能为空！");
        } else if (!s.matches("^[a-zA-Z0-9\u4e00-\u9fa5]+$")) {
            ToastUtils.showShort("昵称必须由数字、字母或者中文组成");
        } else {
            return true;
        }

        // Both failures end here. For example, "Amy 2" fails because of the space, while "Amy2"
        // passes.
        return false;

    }

}
