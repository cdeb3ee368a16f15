/*
 * Pays for one order passed in the intent. The user picks a payment method, and paying by Alipay
 * queues AlipaySignTask. Its TextResponse hands the returned text to AlipayLauncher. A later
 * PlainResponse ends the flow by reporting success, closing the screen and posting
 * OrderPaidResponse. The loading indicator shown at the start stays up until a failure is reported
 * or the final result arrives.
 */
package com.customer.enjoybeauty.activity.order;

import android.view.View;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.BaseActivity;
import com.customer.enjoybeauty.entity.Order;
import com.customer.enjoybeauty.response.OrderPaidResponse;
import com.customer.enjoybeauty.response.PlainResponse;
import com.customer.enjoybeauty.response.TextResponse;
import com.customer.enjoybeauty.task.AlipaySignTask;
import com.customer.enjoybeauty.util.AlipayLauncher;
import com.customer.enjoybeauty.util.JobQueue;
import com.customer.enjoybeauty.util.ToastUtils;
import com.jiewai.wanmeiyouyue.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
    private static final String WECHAT_PAY_TYPE = "wx";                     //微信支付
    private static final String ALIPAY_TYPE = "alipay";                     //支付宝支付

    public static final String ORDER_EXTRA = "order";

    private Order order;

    /**
     * 1 selects Alipay and 2 WeChat; the method rows set the value and pay() reads it.
     */
    private int payType = 1;                                                   //支付方式
    private View alipayIndicator;                                            //支付宝支付指示器
    private View wxpayIndicator;                                             //微信支付指示器
    private TextView priceText;                                              //订单价格
    private View thirdPayLayout;                                             //第三方支付布局

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initView() {
        setClickListeners(R.id.btn_back, R.id.alipay_layout,  R.id.btn_pay);
        setTitle("订单支付");

        priceText = (TextView) findView(R.id.tv_item_price);
        thirdPayLayout = findView(R.id.third_pay_layout);

        alipayIndicator = findView(R.id.img_alipay_indicator);
        wxpayIndicator = findView(R.id.img_wxpay_indicator);
        // Only the Alipay indicator shows at first, which matches the initial payType of 1.
        alipayIndicator.setVisibility(View.VISIBLE);                        //默认选择支付宝支付
    }

    @Override
    protected void initData() {
        // The Order is read as a Parcelable under ORDER_EXTRA, which callers must supply.
        order = (Order) getIntent().getParcelableExtra(ORDER_EXTRA);
        // The amount is shown with up to two decimals, e.g. 99.9 shows as "99.9" and 68 as "68".
        priceText.setText(new DecimalFormat("0.##").format(order.getAmount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.alipay_layout:
                // Each method row shows its own indicator, hides the other one and records the
                // choice.
                alipayIndicator.setVisibility(View.VISIBLE);
                wxpayIndicator.setVisibility(View.GONE);
                payType = 1;
                break;
            case R.id.wxpay_layout:
                alipayIndicator.setVisibility(View.GONE);
                wxpayIndicator.setVisibility(View.VISIBLE);
                payType = 2;
                break;
            case R.id.btn_pay:
                pay();
                break;
            default:
                break;
        }
    }

    private void pay() {
        if (payType == 1) {
            // Loading is shown before the task is queued and stays up through the Alipay flow.
            showLoading(null);
            JobQueue.addJob(new AlipaySignTask(order.getOrderID(), 1));
        } else if (payType == 2) {

        }
    }

    private void onPaySuccess() {
        ToastUtils.showShort("支付成功！");
        finish();
    }

    public void onEventMainThread(TextResponse response) {
        if (response.success) {
            // On success the loading indicator stays shown because payment continues in the Alipay
            // flow; it is hidden only when signing fails.
            AlipayLauncher.startAlipayPay(this, response.text);
        } else {
            hideLoading();
            ToastUtils.showShort(response.message);
        }
    }

    public void onEventMainThread(PlainResponse response) {
        // Hidden on either outcome, since this event ends the flow.
        hideLoading();
        if (response.success) {
            onPaySuccess();

            // Other subscribers learn of the payment through this event after this screen has been
            // asked to finish.
            EventBus.getDefault().post(new OrderPaidResponse(true, null));
        } else {
            ToastUtils.showShort(response.message);
        }
    }
}
