// 替身：Android 支持库 v7 NotificationCompat（混淆名 ak）；Builder（混淆名 a_2）交给框架 android.app.Notification.Builder。
package android.support.v7.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

public class ak {
    public static class a_2 {
        private final Notification.Builder builder;

        public a_2(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setTicker */
        public a_2 e(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** setContentTitle */
        public a_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public a_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setWhen */
        public a_2 a(long when) {
            builder.setWhen(when);
            return this;
        }

        /** setSmallIcon */
        public a_2 a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setLargeIcon */
        public a_2 a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** setAutoCancel */
        public a_2 e(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** build */
        public Notification c() {
            return builder.build();
        }
    }
}
