/*
 * Opens a file finder at the external storage root and, when the finder reports a path through
 * openFile, returns that path to the caller as the filePath extra with RESULT_OK and closes.
 */
package com.ellelio.simpleiptv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.AlexAlexief.iptv.R;

/**
 * Finds playlist files on the external storage and returns the picked one as "filePath".
 */
public class OpenFileActivity extends AppCompatActivity implements AutoFindFileFragment.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file);
        setSupportActionBar((Toolbar) findViewById(R.id.file_toolbar));
        // Only on a first create; after a recreate the restored finder is kept rather than a
        // second one added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_open_file,
                    AutoFindFileFragment.newInstance(Environment.getExternalStorageDirectory().getAbsolutePath())).commit();
        }
    }

    @Override
    public void openFile(String path) {
        setResult(RESULT_OK, new Intent().putExtra("filePath", path));
        finish();
    }
}
