// 替身：Android 支持库 v4 FragmentManager，包装框架 android.app.FragmentManager。
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(fm.findFragmentByTag(tag));
    }

    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        for (android.app.Fragment f : fm.getFragments()) {
            if (Fragment.of(f) != null) {
                list.add(Fragment.of(f));
            }
        }
        return list;
    }
}
