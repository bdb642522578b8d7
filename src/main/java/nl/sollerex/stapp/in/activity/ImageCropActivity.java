/*
 * Shows an image file at reduced resolution in a 3:2 crop view, lets the user rotate it in
 * 90-degree steps, and writes the crop back over the same file. The file arrives as the intent
 * data Uri, and its path is used directly as a file path, so a file Uri is expected.
 */
package nl.sollerex.stapp.in.activity;

import app.ui.binding.CropLayoutBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileOutputStream;
import java.io.IOException;

import base.BaseActivity;

public class ImageCropActivity extends BaseActivity {
    private CropLayoutBinding binding;

    public static Intent createIntent(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri, context, ImageCropActivity.class);
    }

    public void onCancelClicked(@SuppressWarnings("unused") View unused) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CropLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fixes the crop frame to a width to height ratio of 3:2, for example 900 by 600 pixels.
        binding.cropView.setCustomRatio(3, 2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one quarter of the width and height, so a 4000x3000 photo loads as 1000x750,
        // and the saved crop keeps that reduced size.
        options.inSampleSize = 4;
        binding.cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getData().getPath(), options));

        // Button roles here are second confirms, first cancels and third rotates;
        // ImageEditActivity assigns them differently.
        binding.secondButton.setOnClickListener(this::onOkClicked);
        binding.firstButton.setOnClickListener(this::onCancelClicked);
        binding.thirdButton.setOnClickListener(this::onRotateClicked);
    }

    /**
     * The source file is overwritten in place with the crop as JPEG quality 80, and a missing path
     * or a failed write is only logged while the screen stays open.
     */
    public void onOkClicked(@SuppressWarnings("unused") View view) {
        try {
            FileOutputStream out = new FileOutputStream(getIntent().getData().getPath());
            binding.cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            setResult(RESULT_OK);
            finish();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public void onRotateClicked(@SuppressWarnings("unused") View unused) {
        binding.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }
}
