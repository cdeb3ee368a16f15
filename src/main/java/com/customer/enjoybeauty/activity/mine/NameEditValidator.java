package com.customer.enjoybeauty.activity.mine;

import android.text.TextUtils;

import com.customer.enjoybeauty.util.ToastUtils;

class NameEditValidator implements EditActivity.Validator {

    final EditActivity activity;

    NameEditValidator(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String s) {

        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort("用户名不能为空！");
        } else if (!s.matches("^[a-zA-Z0-9\u4e00-\u9fa5]+$")) {
            ToastUtils.showShort("用户名必须由数字、字母或者中文组成");
        } else {
            return true;
        }

        // Both failures end here. For example, "Tom_1" fails because of the underscore, and any
        // space fails as well.
        return false;

    }

}
