// 替身：Android 支持库 v4 ViewPager，交给框架里的 com.android.internal.widget.ViewPager（翻页、滑动）。
// 框架版只有一个页面监听器：这里装上一个分发器，支持 setOnPageChangeListener 与多个 addOnPageChangeListener。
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

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
