/*
 * A form that creates a drive for a community, or edits an existing one when onCreate finds an
 * "EditJson" extra. init wires the date, time and map pickers, and in edit mode fills the fields
 * and sets the submit label. The submit listener reads that label to choose confirmCreate or
 * confirmUpdate. Each of these validates, asks for confirmation, then sends an EventRecord through
 * ApiClient. The picked location arrives in onActivityResult, and a successful server reply in
 * onSuccess closes the screen with RESULT_OK.
 */
package com.garlara.app.ui.activity;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.model.Drive;
import app.net.model.EventRecord;
import app.net.model.LocationInfo;
import responses.DriveResponse;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import ui.dialogs.TimePickerDialog;
import app.util.AppConstants;
import app.util.DateSelectListener;
import app.util.DateUtils;
import app.util.DatePickerHelper;
import app.util.GsonHolder;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

public class DriveCreateActivity extends BaseActivity implements ResponseHandler {
    // view details
    RelativeLayout rootLayout;
    /**
     * The date and time fields hold display-format text; it is converted to request format only
     * when a record is built.
     */
    EditText titleInput, dateInput, startTimeInput, endTimeInput, addressInput, notesInput, locationInput;
    Button submitButton;
    Drive existingDrive; // initialized if it is an editable drive otherwise null
    /**
     * Stays null in create mode until a location comes back from the map. validateInput refuses to
     * submit while it is null, which keeps createDrive and updateDrive from dereferencing it.
     */
    LocationInfo selectedLocation;
    String communityId;  // always required for create.

    CardView formCard;

    // create a new drive
    private void createDrive() {
        EventRecord record = new EventRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setTitle(titleInput.getText().toString());
        record.setDescription(notesInput.getText().toString());
        // The entered date and times go through DateUtils into the format the request uses;
        // updateDrive does the same conversions.
        record.setDate(DateUtils.toSlashDate(dateInput.getText().toString()));
        record.setFromTime(DateUtils.toTime24(startTimeInput.getText().toString()));
        record.setToTime(DateUtils.toTime24(endTimeInput.getText().toString()));
        record.setLatitude(selectedLocation.getLatitude());
        record.setLongitude(selectedLocation.getLongitude());
        record.setAddress(addressInput.getText().toString());
        record.setSource(AppConstants.TableNames.communityTable);
        record.setSourceId(communityId);
        // send to server
        ApiClient api = new ApiClient(this, this);
        api.insertPlantationDrive(record);
    }

    /**
     * Validation runs before the dialog, so the dialog appears only for complete input. The dialog
     * cannot be cancelled, so only Yes, which sends the request, or No, which just dismisses it,
     * closes it.
     */
    private void confirmCreate() {
        if (!validateInput()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("Confirmation")
                .setMessage("Are you sure you want to create ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        createDrive();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void confirmUpdate() {
        if (!validateInput()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("Confirmation")
                .setMessage("Are you sure you want to update ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        updateDrive();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. For example, with both
     * title and date empty, only "Enter title" is shown. Notes and the location text are not
     * checked; the location is checked through selectedLocation.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(titleInput.getText().toString())) {
            ToastUtils.showMessage("Enter title");
            return false;
        }
        if (TextUtils.isEmpty(dateInput.getText().toString())) {
            ToastUtils.showMessage("Please select date");
            return false;
        }
        if (TextUtils.isEmpty(startTimeInput.getText().toString()) || TextUtils.isEmpty(endTimeInput.getText().toString())) {
            ToastUtils.showMessage("Please select time");
            return false;
        }

        if (TextUtils.isEmpty(addressInput.getText().toString())) {
            ToastUtils.showMessage("Enter address");
            return false;
        }
        // the drive's coordinates are taken from the picked location
        if (selectedLocation == null) {
            ToastUtils.showMessage("Please select location");
            return false;
        }
        return true;
    }

    /**
     * The drive id from the edited drive identifies the record on the server. Source fields are
     * not set, so communityId is not needed here. This runs only in edit mode, because the
     * "Update" label is set only when existingDrive is present.
     */
    private void updateDrive() {
        // prepare the values
        EventRecord record = new EventRecord();
        record.setAutoId(existingDrive.getDriveId());
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setTitle(titleInput.getText().toString());
        record.setDescription(notesInput.getText().toString());
        record.setDate(DateUtils.toSlashDate(dateInput.getText().toString()));
        record.setFromTime(DateUtils.toTime24(startTimeInput.getText().toString()));
        record.setToTime(DateUtils.toTime24(endTimeInput.getText().toString()));
        record.setLatitude(selectedLocation.getLatitude());
        record.setLongitude(selectedLocation.getLongitude());
        record.setAddress(addressInput.getText().toString());
        // send to server
        ApiClient api = new ApiClient(this, this);
        api.updatePlantationDrive(record);
    }

    private void init() {
        // extract all views from layout
        ImageView leftIcon = findViewById(R.id.toolbar_left_action);
        TextView header = findViewById(R.id.header);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rootLayout = findViewById(R.id.root_layout);
        titleInput = findViewById(R.id.drive_title);
        dateInput = findViewById(R.id.drive_date);
        startTimeInput = findViewById(R.id.drive_time_start);
        endTimeInput = findViewById(R.id.drive_time_end);
        formCard = findViewById(R.id.form_layout);
        locationInput = findViewById(R.id.drive_location);
        addressInput = findViewById(R.id.drive_address);
        notesInput = findViewById(R.id.drive_notes);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is decided by the button text set at the end of init; changing that
                // label means changing this comparison too.
                if (submitButton.getText().toString().equalsIgnoreCase("Create Now")) {
                    confirmCreate();
                } else {
                    confirmUpdate();
                }
            }
        });

        locationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the map activity to pick the drive location
                Intent intent = new Intent(DriveCreateActivity.this, LocationMapActivity.class);
                // Request code 5 must match the check in onActivityResult, or the picked location
                // is never applied.
                DriveCreateActivity.this.startActivityForResult(intent, 5);
            }
        });
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper datePickerHelper = new DatePickerHelper(DriveCreateActivity.this, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String dateText, long dateMillis, String timeInText) {
                        dateInput.setText(dateText);
                    }
                });
                // The picked date text goes into the field as given; the picker is set with
                // setMinToday(true).
                datePickerHelper.setMinToday(true);
                datePickerHelper.show();

            }
        });
        startTimeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's current text is passed to the picker. The chosen time in
                // milliseconds is written back through formatTimeMillis.
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(startTimeInput.getText().toString());
                timePickerDialog.setListener(new TimePickerDialog.TimeSetListener() {
                    @Override
                    public void onTimeSet(long timeVal) {
                        startTimeInput.setText(DateUtils.formatTimeMillis(timeVal));
                    }
                });
                timePickerDialog.show(getSupportFragmentManager(), "");
            }
        });
        endTimeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(endTimeInput.getText().toString());
                timePickerDialog.setListener(new TimePickerDialog.TimeSetListener() {
                    @Override
                    public void onTimeSet(long timeVal) {
                        endTimeInput.setText(DateUtils.formatTimeMillis(timeVal));
                    }
                });
                timePickerDialog.show(getSupportFragmentManager(), "");
            }
        });
        // This must run after the views are looked up, because it sets the label the submit
        // listener depends on.
        if (existingDrive == null) {
            submitButton.setText("Create Now");
            header.setText("Create drive");
        } else {
            submitButton.setText("Update");
            // In edit mode the stored coordinates fill selectedLocation, so an update passes
            // validation without a new map pick. The location field shows them joined by a comma,
            // e.g. latitude 12.5 and longitude 77.1 show as "12.5,77.1".
            selectedLocation = new LocationInfo();
            selectedLocation.setLatitude(existingDrive.getLatitude());
            selectedLocation.setLongitude(existingDrive.getLongitude());
            // fill the drive details in inputs
            titleInput.setText(existingDrive.getTitle());
            // These conversions back to display form are the reverse of the ones done when
            // building the record.
            dateInput.setText(DateUtils.formatDateOnly(existingDrive.getDate()));
            startTimeInput.setText(DateUtils.toTime12(existingDrive.getStartTime()));
            endTimeInput.setText(DateUtils.toTime12(existingDrive.getEndTime()));
            addressInput.setText(existingDrive.getAddress());
            notesInput.setText(existingDrive.getDescription());
            locationInput.setText(existingDrive.getLatitude() + "," + existingDrive.getLongitude());
            header.setText("Update");
        }

    }

    /**
     * Only a toast; the form keeps its input so the user can submit again.
     */
    @Override
    public void onError(String errorResponse, int reqCode) {
        ToastUtils.showMessage(errorResponse);
    }

    @Override
    public void onStatus(String statusMessage, int reqCode) {
        ToastUtils.showMessage(statusMessage);
    }

    @Override
    public void onSuccess(Object response, int reqCode) {
        // On success the screen closes with RESULT_OK so the caller can refresh. On failure the
        // message is toasted and the form stays filled.
        if (reqCode == 59) {
            // response to creating a drive
            Gson gson = new GsonHolder().getGson();
            DriveResponse createResponse = gson.fromJson(response.toString(), DriveResponse.class);
            if (createResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(createResponse.getStatus().getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showMessage(createResponse.getStatus().getMessage());
            }
        }
        if (reqCode == 62) {
            // response to updating a drive
            Gson gson = new GsonHolder().getGson();
            DriveResponse updateResponse = gson.fromJson(response.toString(), DriveResponse.class);
            if (updateResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(updateResponse.getStatus().getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showMessage(updateResponse.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is applied; backing out of the map keeps the earlier location.
        // The location arrives as JSON under the "data" extra.
        if (5 == requestCode && resultCode == RESULT_OK) {
            Gson gson = new Gson();
            selectedLocation = gson.fromJson(data.getStringExtra("data"), LocationInfo.class);
            // The field shows the location's title, not its coordinates, after a map pick.
            locationInput.setText(selectedLocation.getTitle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_create);
        communityId = getIntent().getStringExtra("CommunityId");
        // The presence of this extra switches the screen to edit mode, since init checks
        // existingDrive.
        String editJson = getIntent().getStringExtra("EditJson");
        if (editJson != null) {
            Gson gson = new Gson();
            existingDrive = gson.fromJson(editJson, Drive.class);
        }

        // Create mode needs a community id and edit mode needs a drive. With neither, the screen
        // toasts and closes, and the return skips init.
        if (communityId == null && existingDrive == null) {
            ToastUtils.showMessageRes(R.string.message_absent_communityid);
            finish();
            return;
        }
        init();
    }
}
