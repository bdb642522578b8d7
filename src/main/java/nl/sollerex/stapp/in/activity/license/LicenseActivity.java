/*
 * Collects photos of both sides of a license and uploads them together. Each side runs the chain
 * camera capture, crop, edit through startActivityForResult, keyed by request codes. The finished
 * image is shown on the button that was tapped, and that side is marked ready. Send uploads both
 * files as JPEG with the user's token hash; on success it posts an event, records the upload in
 * UserService, deletes the files and finishes. Both photos use fixed file names in the app's
 * external DCIM folder, so every new capture overwrites the previous one for that side.
 */
package nl.sollerex.stapp.in.activity.license;

import api.ApiClient;

import databinding.ButtonsPanelBinding;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Locale;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.ImageCropActivity;
import nl.sollerex.stapp.in.activity.ImageEditActivity;
import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.data.service.UserService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import base.BaseActivity;
import events.EventBusProvider;
import app.dialog.BottomDialogs;
import pub.devrel.easypermissions.EasyPermissions;
import events.LicenseUploadedEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseActivity extends BaseActivity {

    /**
     * Layout whose menuButton is the front side, closeButton the back side and actionButton the
     * send button; the two photo buttons also show the finished images.
     */
    private ButtonsPanelBinding binding;
    /**
     * Fixed file path that the camera writes into, the crop and edit screens receive as a Uri,
     * Picasso reads for the preview and the upload sends.
     */
    private File backPhoto;
    private File frontPhoto;
    private UserService userService;
    private ApiClient apiClient;
    /**
     * Each flag is set only when its side's edit step returns RESULT_OK, and both must be true
     * before onSendClicked will upload. They are kept across a recreation, as the photos are.
     */
    private boolean backReady;
    private boolean frontReady;
    /**
     * Non-null only while an upload is in flight; uploadLicense reads it to refuse a second upload
     * started by repeated taps.
     */
    private ProgressDialog progressDialog;

    /**
     * Clears the field as well as the dialog so the next send is allowed again; a second call does
     * nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Only called once both ready flags are set, so both files are expected to hold finished
     * images.
     */
    private void uploadLicense() {
        if (progressDialog == null) {
            showProgress();

            // The request body refers to the file on disk, so the file must stay in place until
            // the request has been written.
            RequestBody streamFrontSide = RequestBody
                .create(MediaType.parse("image/jpeg"), frontPhoto);

            RequestBody streamBackSide = RequestBody
                .create(MediaType.parse("image/jpeg"), backPhoto);

            // The Retrofit callbacks below run on the main thread, which lets them show dialogs
            // and finish the activity directly.
            apiClient.uploadImages(
                userService.getTokenData().hash,
                streamFrontSide,
                streamBackSide,
                new Callback<BaseResponse>() {
                    @Override public void onFailure(Call<BaseResponse> call, Throwable t) {
                        BottomDialogs.createDialogFromResourceIds(
                            LicenseActivity.this,
                            R.string.default_dialog_error_title,
                            R.string.default_dialog_error_body
                        ).show();
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(
                        Call<BaseResponse> call,
                        Response<BaseResponse> response
                    ) {
                        // Retrofit gives a null body for non-2xx responses, so an HTTP error is
                        // handled like a reply the server marks as unsuccessful.
                        if (response.body() != null && response.body().isSuccessful()) {
                            // The event is posted and the flag stored before finish(), so
                            // listeners and later screens see the license as uploaded.
                            EventBusProvider.getInstance().post(new LicenseUploadedEvent());
                            userService.setLicenseUploaded(true);
                            // The photos are deleted only after a confirmed success; on failure
                            // they stay so the user can retry without retaking them.
                            frontPhoto.delete();
                            backPhoto.delete();
                            finish();
                        } else {
                            BottomDialogs.createDialogFromResourceIds(
                                LicenseActivity.this,
                                R.string.default_dialog_error_title,
                                R.string.default_dialog_error_body
                            ).show();
                        }
                        // Runs on both branches, so a failed reply also frees the guard for
                        // another attempt.
                        dismissProgress();
                    }
                }
            );

        }
    }

    /**
     * Not cancelable, so the user cannot dismiss it while the request is pending; only
     * dismissProgress closes it.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loader_title));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgress(1);
        progressDialog.show();
    }

    /**
     * Start photo intent for back photo.
     */
    public void takeBackPhoto() {
        // The camera app writes the full-size image straight into backPhoto through a content Uri
        // from the FileProvider with authority package name plus ".provider"; request code 2
        // starts the back chain.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = FileProvider.getUriForFile(
            this,
            getApplicationContext().getPackageName() + ".provider",
            backPhoto
        );
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Code 2 leads to crop (4), then edit (5), then the preview in onActivityResult.
        startActivityForResult(takePictureIntent, 2);
    }

    /**
     * Start photo intent for front photo.
     */
    public void takeFrontPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = FileProvider.getUriForFile(
            this,
            getApplicationContext().getPackageName() + ".provider",
            frontPhoto
        );
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Code 1 leads to crop (3), then edit (6), then the preview in onActivityResult.
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Each step starts the next on success, working on the same file in place: front 1 to 3 to 6,
     * back 2 to 4 to 5. The crop and edit screens get a file Uri of the photo, not the
     * FileProvider Uri.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step stops the chain and leaves that side's ready flag as it was;
        // for example, cancelling a retake of the front after an earlier success keeps frontReady
        // true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // front crop
                    startActivityForResult(
                        ImageCropActivity.createIntent(this, Uri.fromFile(frontPhoto)),
                        3
                    );
                    break;
                case 2:
                    // back crop
                    startActivityForResult(
                        ImageCropActivity.createIntent(this, Uri.fromFile(backPhoto)),
                        4
                    );
                    break;
                case 3:
                    // front edit
                    startActivityForResult(
                        ImageEditActivity.createIntent(this, Uri.fromFile(frontPhoto)),
                        6
                    );
                    break;
                case 4:
                    // back edit
                    startActivityForResult(
                        ImageEditActivity.createIntent(this, Uri.fromFile(backPhoto)),
                        5
                    );
                    break;
                case 5:
                    // back result
                    Picasso.get().load(backPhoto)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(binding.closeButton);
                    // FIT_XY stretches the photo to fill the button and ignores its aspect ratio.
                    binding.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    backReady = true;
                    break;
                case 6:
                    // front result
                    Picasso.get().load(frontPhoto)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(binding.menuButton);
                    binding.menuButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    frontReady = true;
                    break;
            }

        }
    }

    public void onBackClicked(View view) {
        takeBackPhoto();
    }

    /**
     * Sets up views, restores the ready flags, rebuilds the photo paths, asks for camera
     * permission and wires the three buttons.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ButtonsPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        userService = UserService.getInstance(getApplication());
        // Only the flags need restoring; the images themselves are still in the files on disk.
        if (savedInstanceState != null) {
            frontReady = savedInstanceState.getBoolean("frontReady");
            backReady = savedInstanceState.getBoolean("backReady");
        }
        frontPhoto = new File(
            getExternalFilesDir(Environment.DIRECTORY_DCIM),
            "front.jpg"
        );
        backPhoto = new File(
            getExternalFilesDir(Environment.DIRECTORY_DCIM),
            "back.jpg"
        );
        apiClient = ApiClient.getInstance();
        String[] permissions = new String[] { Manifest.permission.CAMERA };
        // Request code 1 for the permission request is separate from the activity result codes.
        // The rationale text is a format string filled with the app name.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            String message = getString(R.string.permission_disabled_message);
            EasyPermissions.requestPermissions(
                this,
                String.format(
                    Locale.ENGLISH,
                    message,
                    getString(R.string.app_name)
                ),
                1,
                permissions
            );
        }

        binding.menuButton.setOnClickListener(this::onFrontClicked);
        binding.closeButton.setOnClickListener(this::onBackClicked);
        binding.actionButton.setOnClickListener(this::onSendClicked);
    }

    /**
     * Pairs with the restore in onCreate, under the same keys.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("frontReady", frontReady);
        outState.putBoolean("backReady", backReady);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Only when the activity is really ending, not on a configuration change, so the photos
        // survive rotation. deleteOnExit does not delete now; it schedules deletion for when the
        // VM exits.
        if (isFinishing()) {
            frontPhoto.deleteOnExit();
            backPhoto.deleteOnExit();
        }
    }

    public void onFrontClicked(View view) {
        takeFrontPhoto();
    }

    /**
     * Both sides must have finished the whole capture, crop and edit chain; otherwise a form
     * validation dialog is shown and nothing is sent.
     */
    public void onSendClicked(View view) {
        if (frontReady && backReady) {
            uploadLicense();
        } else {
            BottomDialogs.createDialogFromResourceIds(
                LicenseActivity.this,
                R.string.form_validation_error_title,
                R.string.form_validation_error_body
            ).show();
        }
    }

}
