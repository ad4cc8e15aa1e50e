package com.dalveren.app.ui.image.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.beeasy.renreren.R;

/**
 * The image editor screen: shows the image at imageUri (set from the intent by the generated
 * subclass) above its preset toolbar, sub-tool menu and tool bar; done hands it back. Without an
 * image it closes.
 */
public class ImageEditorActivityBase extends AppCompatActivity {
    public String imageUri;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (imageUri == null) {
            finish();
            return;
        }
        setContentView(R.layout.image_editor_layout);
        imageView = findViewById(R.id.editor_image);
        imageView.setImageURI(Uri.parse(imageUri));
        // Done hands the image back to the opener as "imageUri" (no preset filter is applied).
        findViewById(R.id.editor_done).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("imageUri", imageUri));
            finish();
        });
    }
}
