package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base screen. Screens that hide the action bar get it from their theme; screens with a
 * toolbar set it themselves with setSupportActionBar under a NoActionBar theme.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
