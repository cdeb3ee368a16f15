// Stand-in for the camera QR-code scanner screen. The camera is a device, so this is a plain screen: the
// "scanned" text is typed into a field (or comes from the launching intent's String extra "scan"), and OK
// returns RESULT_OK with the String extra "result" holding that text.
// Views: the field is android.R.id.edit, the OK button android.R.id.button1.
package qrscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScanActivity extends Activity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("扫一扫：输入二维码内容");
        root.addView(hint);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        String scan = getIntent().getStringExtra("scan");
        if (scan != null) {
            input.setText(scan);
        }
        root.addView(input);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result", input.getText().toString()));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
