// Stand-in for tungdx android-media-picker's MediaPickerActivity: lists the picture files on the device
// (MediaStore's images, and the files under the public Pictures and DCIM folders), lets the user tap up to
// EXTRA_MAX_COUNT of them and returns them; getMediaItemSelected(Intent) reads them back as MediaItems.
// With one to pick, a tap on a row returns it; with more, rows are checked and the button android.R.id.button1
// returns them. The list is android.R.id.list.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;

public class MediaPickerActivity extends Activity {
    /** int extra of the launching intent: how many pictures may be picked (default 1). */
    public static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_PICKED = "picked_uris";

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    /** The picked pictures of a result intent, or null if there are none. */
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        ArrayList<String> uris = data == null ? null : data.getStringArrayListExtra(EXTRA_PICKED);
        if (uris == null || uris.isEmpty()) {
            return null;
        }
        List<MediaItem> items = new ArrayList<>();
        for (String uri : uris) {
            items.add(new MediaItem(Uri.parse(uri)));
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        findPictures();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有图片" : "选择图片（最多 " + maxCount + " 张）");
        root.addView(title);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(maxCount == 1 ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, maxCount == 1 ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (maxCount == 1) {
                    finishWith(files.subList(position, position + 1));
                } else if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (maxCount > 1) {
            Button done = new Button(this);
            done.setId(android.R.id.button1);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<File> picked = new ArrayList<>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int k = 0; k < files.size(); k++) {
                        if (checked.get(k)) {
                            picked.add(files.get(k));
                        }
                    }
                    finishWith(picked);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void finishWith(List<File> picked) {
        ArrayList<String> uris = new ArrayList<>();
        for (File file : picked) {
            // a bare path as the Uri: callers read getPath(), and ImageView.setImageURI opens it as a file path
            uris.add(file.getPath());
        }
        setResult(uris.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PICKED, uris));
        finish();
    }

    private void findPictures() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                addPicture(new File(cursor.getString(0)));
            }
        } catch (RuntimeException e) {
            // no MediaStore on this device: the folders below still count
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
    }

    private void scan(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child);
            } else {
                addPicture(child);
            }
        }
    }

    private void addPicture(File file) {
        String name = file.getName().toLowerCase();
        if (file.isFile() && !files.contains(file) && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"))) {
            files.add(file);
        }
    }
}
