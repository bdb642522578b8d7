/*
 * onCreate shows the period from the intent, adds a checked "all" button with id -1, and then
 * fills the group with the kinds the server returns. Each kind button carries its id as a Long
 * tag; apply reads the tag of the checked button and returns it. A failed or empty answer leaves
 * only "all", so apply then returns -1.
 */
package nl.sollerex.stapp.in.activity.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import api.ApiClient;
import base.BaseActivity;
import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.api.model.ResourceKind;
import nl.sollerex.stapp.in.data.api.response.ResourceKindsResponse;
import nl.sollerex.stapp.in.data.service.UserService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The search's filter screen: the period searched (extras "start" and "end", epoch seconds as
 * text) and a choice of resource kind. Apply returns RESULT_OK with "resourcesKind", the chosen
 * kind's id or -1 for all kinds.
 */
public class ResourceFilterActivity extends BaseActivity {

    /**
     * Filled only in code; addKind needs it set, so it is assigned before the first addKind.
     */
    private RadioGroup kinds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_filter);
        setTitle(R.string.filter_title);

        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        ((TextView) findViewById(R.id.filter_period)).setText(
                format.format(seconds("start")) + " – " + format.format(seconds("end")));

        kinds = findViewById(R.id.filter_kinds);
        // getId is read after addView, once the group has given the new button an id.
        kinds.check(addKind(-1, getString(R.string.resource_kind_all_label)).getId());
        findViewById(R.id.filter_apply).setOnClickListener(view -> apply());

        String hash = UserService.getInstance(getApplication()).getTokenData().hash;
        ApiClient.getInstance().getResourceKinds(hash, new Callback<ResourceKindsResponse>() {
            @Override
            public void onResponse(Call<ResourceKindsResponse> call, Response<ResourceKindsResponse> response) {
                ResourceKindsResponse data = response.body();
                // Anything but a successful answer with a list leaves the group as it is.
                if (data != null && data.isSuccessful() && data.kinds != null) {
                    for (ResourceKind kind : data.kinds) {
                        addKind(kind.id, kind.pluralName);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResourceKindsResponse> call, Throwable t) {
                // only "all" stays to choose
            }
        });
    }

    private Date seconds(String extra) {
        String value = getIntent().getStringExtra(extra);
        // Seconds to milliseconds: "90" gives 90 000 ms. A missing extra gives 0, and text that is
        // not a number throws NumberFormatException.
        return new Date(value == null ? 0 : Long.parseLong(value) * 1000);
    }

    /**
     * The button carries the kind's id as its tag.
     */
    private RadioButton addKind(long id, String label) {
        RadioButton button = new RadioButton(this);
        // The long is boxed to a Long, which apply casts back.
        button.setTag(id);
        button.setText(label);
        kinds.addView(button);
        return button;
    }

    private void apply() {
        Intent result = new Intent();
        // With no button checked this yields null, and -1 is returned.
        RadioButton checked = kinds.findViewById(kinds.getCheckedRadioButtonId());
        result.putExtra("resourcesKind", checked == null ? -1L : (long) checked.getTag());
        setResult(RESULT_OK, result);
        finish();
    }
}
