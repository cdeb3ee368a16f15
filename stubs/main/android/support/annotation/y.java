// 替身：Android 支持库注解 @Nullable 的混淆名 y（android.support.annotation.y）。
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface y {
}
