/*
 * Country picker shown before login, over a looping background video. Choosing Belgium stores "be"
 * as the login country and opens LoginChooserActivity. Choosing the Netherlands stores "nl" and
 * opens LoginActivity. Either choice finishes this screen, so going back does not return to it.
 */
package nl.sollerex.stapp.in.activity.login;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.storage.AppPrefs;
import databinding.ScanResultBinding;

import java.util.Objects;

import nl.sollerex.stapp.in.R;

import base.BaseActivity;

public class LoginCountryActivity extends BaseActivity implements SurfaceHolder.Callback {

    private MediaPlayer mediaPlayer;

    private ScanResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ScanResultBinding.inflate(getLayoutInflater());

        ActionBar supportActionBar = getSupportActionBar();
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(supportActionBar).hide();

        binding.surfaceView.getHolder().addCallback(this);
        binding.secondLayout.setOnClickListener(this::setCountryNL);
        binding.firstLayout.setOnClickListener(this::setCountryBE);

        setContentView(binding.getRoot());
    }

    /**
     * The country is stored before the next screen starts, so that screen can already read it.
     */
    public void setCountryBE(View view) {
        AppPrefs.setLoginCountry("be");
        startActivity(new Intent(this, LoginChooserActivity.class));
        finish();
    }

    public void setCountryNL(View view) {
        AppPrefs.setLoginCountry("nl");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * A player left from an earlier surface is released first; the video plays at the surface's
     * own size, unlike LoginActivity, which resizes the surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.video_login);
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The field is set to null so the next surfaceCreated builds a fresh player.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
