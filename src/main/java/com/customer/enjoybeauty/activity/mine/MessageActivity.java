/*
 * Paged message list with pull-to-refresh, swipe-to-delete and item taps. Their listeners are
 * separate classes that work on this activity's package-visible fields. loadMessages asks for page
 * pageIndex of pageSize items and remembers the reply object. Only that reply is applied in
 * onEventMainThread(MessageResponse), which replaces or extends the list, advances pageIndex and
 * sets noMoreData. One SwipeRefreshLayout wraps the list and one wraps the empty tips; exactly one
 * of them is visible after each successful reply.
 */
package com.customer.enjoybeauty.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.adapter.BaseListAdapter;
import com.customer.enjoybeauty.entity.MessageModel;
import com.customer.enjoybeauty.response.MessageDeleteResult;
import com.customer.enjoybeauty.response.MessageResponse;
import com.customer.enjoybeauty.task.MessageTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.customer.enjoybeauty.view.swipemenuListView.SwipeMenuListView;
import com.jiewai.wanmeiyouyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

  private SwipeMenuListView listView;
  /**
   * The adapter is built on the messages list, and each change to that list is followed by
   * notifyDataSetChanged.
   */
  BaseListAdapter<MessageModel.Message> adapter = null;
  List<MessageModel.Message> messages = new ArrayList<>();
  SwipeRefreshLayout refreshLayout;
  private SwipeRefreshLayout emptyRefreshLayout;
  /**
   * 1-based page to request next. It advances after each successful reply, so page 1 replaces the
   * list and later pages are appended.
   */
  int pageIndex = 1;
  private int pageSize = 10;
  /**
   * Message to drop from messages when the MessageDeleteResult confirmation arrives; it must be set
   * before that event.
   */
  MessageModel.Message deleteMessage;
  /**
   * Set after a successful reply. It is true when that page held fewer than pageSize items (for
   * example 7 of 10) and false when the page was full.
   */
  boolean noMoreData = false;
  /**
   * The reply of the latest page request; a reply to an earlier one (a page asked for before a
   * refresh, or asked for again while its reply was pending) is dropped.
   */
  private MessageResponse latestReply;
  int visibleEnd;

  @Override protected int getLayoutId() {
    return R.layout.activity_message;
  }

  @Override protected void initView() {
    setTitle("消息中心");
    setClickListeners(new int[] { R.id.btn_back });

    TextView tvTips = (TextView) findView(R.id.tv_empty_tips);
    tvTips.setText("暂无消息数据");

    refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
    emptyRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_empty);
    listView = (SwipeMenuListView) findView(R.id.swipe_list);

    setupRefreshLayout(refreshLayout);
    // Both layouts get the same colours and refresh listener, so pulling on the empty view
    // refreshes just as pulling on the list does.
    setupRefreshLayout(emptyRefreshLayout);

    adapter = new MessageAdapter(this, this, messages, R.layout.item_message);
    listView.setAdapter(adapter);

    MessageMenuCreator menuCreator = new MessageMenuCreator(this);
    listView.setMenuCreator(menuCreator);

    listView.setOnMenuItemClickListener(new MessageMenuItemClickListener(this));
    listView.setOnScrollListener(new MessageScrollListener(this));
    listView.setOnItemClickListener(new MessageItemClickListener(this));
  }

  private void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
    refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
        android.R.color.holo_orange_light, android.R.color.holo_green_light,
        android.R.color.holo_red_light);
    refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
  }

  @Override protected void initData() {
    loadMessages();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
    }
  }

  final void loadMessages() {
    Map<String, Object> params = new HashMap<>();
    params.put("PageIndex", pageIndex);
    params.put("PageSize", pageSize);
    MessageTask task = new MessageTask(params);
    // Taken before the job is queued, so the reply can be matched by identity even if it arrives
    // at once.
    latestReply = task.getEvent();
    JobQueue.addJob(task);
  }

  public void onEventMainThread(MessageDeleteResult event) {
    if (event.success) {
      ToastUtils.showShort("删除成功");
      // Removes the swiped message itself, so a reload in between removes no other row.
      messages.remove(deleteMessage);
      adapter.notifyDataSetChanged();
    }
  }

  public void onEventMainThread(MessageResponse event) {
    super.onEventMainThread(event);
    if (event != latestReply) return;

    if (event.success) {
      if (pageIndex == 1) messages.clear();
      messages.addAll(event.messageModel.getData());

      // Checked on the whole list, not on the page, so an empty later page keeps the list visible.
      if (messages.size() == 0) {
        refreshLayout.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.VISIBLE);
      } else {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyRefreshLayout.setVisibility(View.GONE);
      }
      adapter.notifyDataSetChanged();

      pageIndex++;

      if (event.messageModel.getData().size() < pageSize) {
        noMoreData = true;
      } else {
        noMoreData = false;
      }
    } else {
      ToastUtils.showShort(event.message);
    }

    // Both spinners stop on success and on failure; a stale reply returns earlier and does not
    // reach this point.
    refreshLayout.setRefreshing(false);
    emptyRefreshLayout.setRefreshing(false);
  }
}
