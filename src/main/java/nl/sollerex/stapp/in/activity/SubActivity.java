package nl.sollerex.stapp.in.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import nl.sollerex.stapp.in.R;

/**
 * Sub activity, to load fragments.
 */
public class SubActivity extends AppCompatActivity
{

  // Keys:

  private static final String KEY_FRAGMENT = "nl.belnoro.commshare.arg.FRAGMENT_CLASS";
  private static final String KEY_ARGUMENTS = "nl.belnoro.commshare.arg.FRAGMENT_ARGUMENTS";


  private Fragment fragment;


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sub);
    // A fragment already in the container after recreation is reused, because creating another
    // would add a duplicate.
    fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_view);
    if (fragment == null)
    {
      fragment = Fragment.instantiate(this, getIntent().getStringExtra(KEY_FRAGMENT), getIntent().getBundleExtra(KEY_ARGUMENTS));

      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_view, fragment)
          .commit();
    }
  }


  //region Actions

  /**
   * Start fragment in sub activity
   *
   * @param activity Source activity
   * @param fragment Fragment to show
   */
  public static void startFragment(Activity activity, Fragment fragment)
  {
    Intent intent = new Intent(activity, SubActivity.class);
    // Only the class name and the KEY_ARGUMENTS bundle travel in the intent, and the passed
    // instance is discarded. A new fragment is built by reflection, so it needs a public
    // no-argument constructor with all its state in the arguments.
    intent.putExtra(KEY_FRAGMENT, fragment.getClass().getName());
    intent.putExtra(KEY_ARGUMENTS, fragment.getArguments());
    activity.startActivity(intent);
  }

  /**
   * Start fragment in sub activity for result
   *
   * @param activity    Source activity
   * @param fragment    Fragment to show
   * @param requestCode Request code to identify the response
   */
  public static void startFragmentForResult(Activity activity, Fragment fragment, int requestCode)
  {
    Intent intent = new Intent(activity, SubActivity.class);
    intent.putExtra(KEY_FRAGMENT, fragment.getClass().getName());
    intent.putExtra(KEY_ARGUMENTS, fragment.getArguments());
    activity.startActivityForResult(intent, requestCode);
  }

  //endregion
}
