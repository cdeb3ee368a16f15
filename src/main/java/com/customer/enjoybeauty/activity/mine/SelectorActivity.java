/*
 * Shows a single-choice list and returns the picked string to the caller. The caller sets the list
 * type with PAGE_TYPE_KEY and the preselected value with DEFAULT_KEY. Only the "sex" type fills
 * the list, with two choices. SelectorAdapter checks the row equal to defaultValue and records its
 * button. SelectorItemClickListener moves the check, returns the choice under CONTENT_KEY with
 * RESULT_OK, and finishes.
 */
package com.customer.enjoybeauty.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;

public class SelectorActivity extends BaseActivity implements View.OnClickListener {
    public static final String PAGE_TYPE_KEY = "pageType";
    public static final String CONTENT_KEY = "content";
    public static final String DEFAULT_KEY = "default";
    public static final String SEX_TYPE = "sex";
    private TextView titleView;
    private ListView listView;
    private BaseListAdapter<String> adapter;
    /**
     * Shared with SelectorAdapter and SelectorItemClickListener: the radio button currently
     * checked, so a tap can uncheck it before checking another.
     */
    RadioButton selectedButton;
    ArrayList<String> items = new ArrayList<>();
    String defaultValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector;
    }

    @Override
    protected void initView() {
        setClickListeners(new int[]{R.id.imgbtn_action_back});

        titleView = (TextView) findView(R.id.tv_action_title);
        listView = (ListView) findView(R.id.listview);

        adapter = new SelectorAdapter(this, this, items, R.layout.item_selector);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectorItemClickListener(this));
    }

    @Override
    protected void initData() {
        // For any type other than SEX_TYPE, the list stays empty and the title keeps whatever the
        // layout sets.
        String type = getIntent().getStringExtra(PAGE_TYPE_KEY);
        defaultValue = getIntent().getStringExtra(DEFAULT_KEY);
        if (SEX_TYPE.equals(type)) {
            titleView.setText("性别");
            items.add("男");
            items.add("女");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_action_back:
                // Finishing without setResult leaves the result at RESULT_CANCELED, so the caller
                // receives no content.
                finish();
                break;
        }
    }
}
