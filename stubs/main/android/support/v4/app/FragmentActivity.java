// 替身：Android 支持库 v4 FragmentActivity，Fragment 由框架 Activity 自带的 FragmentManager 管理。
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 框架无法从保存的状态重建被承载的 Fragment：重建的 Activity 自己重新添加 Fragment
        outState.remove("android:fragments");
    }
}
