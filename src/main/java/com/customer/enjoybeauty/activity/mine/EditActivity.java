/*
 * Single-field editor opened for a result. The caller passes a page type and the current text, the
 * user edits it, and on save the trimmed text is returned under EXTRA_CONTENT with RESULT_OK.
 * initData sets the title, hint, 15-character limit and a Validator from the page type. onClick
 * checks emptiness, change and the validator, in that order, before returning the text.
 */
package com.customer.enjoybeauty.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.util.KeyboardUtils;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

public class EditActivity extends BaseActivity implements View.OnClickListener {

  public static final String TYPE_NICKNAME = "nickname";
  public static final String TYPE_NAME = "name";
  public static final String EXTRA_PAGE_TYPE = "pageType";
  public static final String EXTRA_CONTENT = "content";

  private EditText contentEdit;
  private TextView submitView;

  private String pageType;
  private String originalContent;
  /**
   * While false, saving blank or whitespace-only text is refused with a toast.
   */
  private boolean allowEmpty = false;
  /**
   * Null when the page type is neither TYPE_NAME nor TYPE_NICKNAME. In that case any non-empty,
   * changed text is accepted.
   */
  private Validator validator;

  @Override protected int getLayoutId() {
    return R.layout.activity_edit;
  }

  @Override protected void initView() {
    contentEdit = (EditText) findView(R.id.et_content);
    submitView = (TextView) findView(R.id.tv_action_submit);
    setClickListeners(new int[] { R.id.btn_back, R.id.tv_action_submit });
    submitView.setText("保存");
  }

  /**
   * Returns true to let the content be saved; on false the page stays open and nothing is
   * returned.
   */
  interface Validator {
    boolean validate(String content);
  }

  @Override protected void initData() {
    pageType = getIntent().getStringExtra(EXTRA_PAGE_TYPE);
    // Without a page type, the title, hint, filter and input type are left as the layout defines
    // them.
    if (!TextUtils.isEmpty(pageType)) {
      String title = "标题";
      if (TYPE_NAME.equals(pageType)) {
        title = "用户名";
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });

        validator = new NameEditValidator(this);
      } else if (TYPE_NICKNAME.equals(pageType)) {
        title = "昵称";
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });

        validator = new NicknameEditValidator(this);
      }

      setTitle(title);
      contentEdit.setHint(title);
      contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    originalContent = getIntent().getStringExtra(EXTRA_CONTENT);
    if (!TextUtils.isEmpty(originalContent)) {
      contentEdit.setText(originalContent);

      Editable text = contentEdit.getText();
      // Puts the cursor after the prefilled text, for example at index 4 for "Anna".
      Selection.setSelection(text, text.length());
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        KeyboardUtils.hideKeyboard(this);
        finish();
        break;
      case R.id.tv_action_submit:
        String content = contentEdit.getText().toString().trim();
        if (!allowEmpty && TextUtils.isEmpty(content)) {
          ToastUtils.showShort("修改内容不能为空！");
          return;
        }

        // Unchanged text does nothing: there is no result and the page stays open. For example, "
        // Anna " is trimmed to "Anna", and if "Anna" was passed in, the save is ignored.
        if (content.equals(originalContent)) return;

        if (validator == null || validator.validate(content)) {
          Intent ret = new Intent();
          ret.putExtra(EXTRA_CONTENT, content);
          setResult(RESULT_OK, ret);
          KeyboardUtils.hideKeyboard(this);
          finish();
        }
        break;
    }
  }
}
