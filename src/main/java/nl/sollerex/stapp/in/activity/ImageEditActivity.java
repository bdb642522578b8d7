/*
 * Shows an image from the intent data Uri with a drawing canvas, lets the user draw black strokes
 * or clear them, and saves what the frame view renders as a JPEG over the source file. Cancel
 * finishes the screen without writing anything.
 */
package nl.sollerex.stapp.in.activity;

import app.ui.binding.CanvasLayoutBinding;
import app.dialog.BottomDialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.io.IOException;

import nl.sollerex.stapp.in.R;
import base.BaseActivity;

public class ImageEditActivity extends BaseActivity {
    private CanvasLayoutBinding binding;

    public static Intent createIntent(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri, context, ImageEditActivity.class);
    }

    public void onCancelClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CanvasLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both the memory and the network cache are skipped, so a file rewritten under the same
        // Uri is read again; fit() scales the image to the view's size.
        Picasso
            .get()
            .load(getIntent().getData())
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .fit()
            .into(binding.image);

        binding.canvasView.setPaintFillColor(Color.BLACK);
        binding.canvasView.setPaintStrokeWidth(10.0F);

        // Button roles here are third confirms, first cancels and second clears the drawing.
        binding.thirdButton.setOnClickListener(this::onOkClicked);
        binding.firstButton.setOnClickListener(this::onCancelClicked);
        binding.secondButton.setOnClickListener(this::onEraseClicked);
    }

    public void onEraseClicked(View view) {
        binding.canvasView.clear();
    }

    public void onOkClicked(View view) {
        try {
            // The drawing cache is the frame as currently drawn on screen, so the saved JPEG has
            // the view's pixel size, not the source image's.
            binding.frame.setDrawingCacheEnabled(true);
            // Opening the stream truncates the file at the Uri path, so that path must name a
            // writable file.
            FileOutputStream out = new FileOutputStream(getIntent().getData().getPath());
            boolean compressed = binding.frame.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // If compression fails the screen stays open and shows an error dialog, while a
            // missing path or a failed write is only logged.
            if (compressed) {
                setResult(RESULT_OK);
                finish();
            } else {
                BottomDialogs.createDialogFromResourceIds(this, R.string.error_error, R.string.error_file_could_not_be_saved).show();
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
