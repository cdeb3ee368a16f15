// 替身：Android 支持库 v4 ViewPager，交给框架里的 com.android.internal.widget.ViewPager（翻页、滑动）。
// 框架版只有一个页面监听器：这里装上一个分发器，支持 setOnPageChangeListener 与多个 addOnPageChangeListener。
// 监听接口有可读名与混淆名两套：OnPageChangeListener 的 onPageSelected/onPageScrollStateChanged 默认转到
// 混淆名 b(int)/a(int)；混淆接口 f 的 onPageScrolled 默认转到 a(int, float, int)。
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private OnPageChangeListener listener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    public ViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** 混淆名：addOnPageChangeListener */
    public void a(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    private List<OnPageChangeListener> all() {
        List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>(listeners);
        if (listener != null) {
            all.add(0, listener);
        }
        return all;
    }

    private class Dispatcher implements com.android.internal.widget.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeListener l : all()) {
                l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeListener l : all()) {
                l.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (OnPageChangeListener l : all()) {
                l.onPageScrollStateChanged(state);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        default void onPageSelected(int position) {
            b(position);
        }

        default void onPageScrollStateChanged(int state) {
            a(state);
        }

        /** 混淆名：onPageSelected */
        default void b(int position) {
        }

        /** 混淆名：onPageScrollStateChanged */
        default void a(int state) {
        }
    }

    /** 混淆名：OnPageChangeListener（a(int, float, int) = onPageScrolled） */
    public interface f extends OnPageChangeListener {
        void a(int position, float positionOffset, int positionOffsetPixels);

        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            a(position, positionOffset, positionOffsetPixels);
        }
    }
}
