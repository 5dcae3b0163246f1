/*
 * Form for creating a community or, when an EditJson extra is given, editing one. onCreate parses
 * the extra into community, init wires the views and prefills them in edit mode, and
 * loadCategories fetches the category list. onSuccess dispatches on the response tag: 39 fills the
 * category spinner, 40 and 47 finish a create or update, and 6 takes an uploaded file id and
 * resubmits. onActivityResult receives the picked location (request 5) and photo (request 4). The
 * submit button label, "Create Now" or "Update", decides which action runs.
 */
package com.garlara.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.TypeSpinnerAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Community;
import app.model.NamedItem;
import app.net.model.FeedbackRequest;
import app.net.model.LocationInfo;
import app.net.model.PlaceRecord;
import app.util.AppConstants;
import com.garlara.app.logging.AppLogger;
import app.util.AppUtils;
import com.garlara.app.logging.ErrorLogger;
import app.util.GsonHolder;
import app.util.ToastUtils;

import app.net.response.ApiResponse;
import responses.DriveResponse;
import com.garlara.app.net.response.UploadResponse;

public class CommunityCreateActivity extends BaseActivity implements ResponseHandler {

    CardView cardView;
    RelativeLayout layout;
    ImageView photoView;
    ImageView iconView;
    Spinner categorySpinner;
    EditText nameInput;
    EditText pledgeInput;
    EditText locationInput;
    EditText sponsorCodeInput;
    EditText aboutInput;
    Button submitButton;
    /**
     * Required before submitting; set by the map picker or, in edit mode, rebuilt from the
     * community.
     */
    LocationInfo location;
    /**
     * Null means no category chosen; the spinner placeholder resets it to null.
     */
    String categoryId;
    /**
     * Id of the uploaded profile photo; required by validateInput.
     */
    String photoId;
    /**
     * Null in create mode; updateCommunity reads its id, so it runs only in edit mode.
     */
    Community community;
    TypeSpinnerAdapter categoryAdapter;

    private void loadCategories() {
        // The flag asks for community categories; onSuccess handles the reply under tag 39.
        FeedbackRequest request = new FeedbackRequest();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setFlag("community_category");
        new ApiClient(this, this).fetchMaster(request);
    }

    /**
     * createCommunity runs only after validation passes and the user taps Yes; No just closes the
     * dialog.
     */
    private void confirmCreate() {
        if (!validateInput()) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Confirmation").setMessage("Are you sure you want to create ?").setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createCommunity();
            }
        });
        alertDialog.setNegativeButton("No", null);
        alertDialog.show();
    }

    /**
     * Same flow as confirmCreate, but it leads to updateCommunity.
     */
    private void confirmUpdate() {
        if (!validateInput()) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Confirmation").setMessage("Are you sure you want to update ?").setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateCommunity();
            }
        });
        alertDialog.setNegativeButton("No", null);
        alertDialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first missing value, showing one toast. Sponsor
     * code and about are optional, and the pledge text is sent exactly as typed.
     */
    private boolean validateInput() {
        if (categoryId == null) {
            ToastUtils.showMessage("Please select category");
        } else if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtils.showMessage("Enter community name");
        } else if (TextUtils.isEmpty(pledgeInput.getText().toString())) {
            ToastUtils.showMessage("Enter tree pledge count");
        } else if (location == null) {
            ToastUtils.showMessage("Enter location");
        } else if (photoId == null) {
            ToastUtils.showMessage("Please add photo");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Location fields are sent crosswise (title as address, subtitle as city, address as state,
     * city as country). init applies the reverse mapping in edit mode, so a loaded community
     * round-trips unchanged. The pledge count is sent as text.
     */
    private void createCommunity() {
        PlaceRecord request = new PlaceRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setName(nameInput.getText().toString());
        request.setCategoryId(categoryId);
        request.setPledgeCount(pledgeInput.getText().toString());
        request.setSponsorCode(sponsorCodeInput.getText().toString());
        request.setAbout(aboutInput.getText().toString());
        request.setLatitude(location.getLatitude());
        request.setLongitude(location.getLongitude());
        request.setAddress(location.getTitle());
        request.setCity(location.getSubtitle());
        request.setState(location.getAddress());
        request.setCountry(location.getCity());

        request.setProfilePathId(photoId);
        new ApiClient(this, this).addCommunity(request);
    }

    /**
     * Same fields as createCommunity plus the community's id; it needs a non-null community and
     * location.
     */
    private void updateCommunity() {
        PlaceRecord request = new PlaceRecord();
        request.setAutoId(community.getId());
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setName(nameInput.getText().toString());
        request.setCategoryId(categoryId);
        request.setPledgeCount(pledgeInput.getText().toString());
        request.setSponsorCode(sponsorCodeInput.getText().toString());
        request.setAbout(aboutInput.getText().toString());
        request.setLatitude(location.getLatitude());
        request.setLongitude(location.getLongitude());
        request.setAddress(location.getTitle());
        request.setCity(location.getSubtitle());
        request.setState(location.getAddress());
        request.setCountry(location.getCity());

        request.setProfilePathId(photoId);
        new ApiClient(this, this).updateCommunity(request);
    }

    private void init() {
        ImageView closeView = findViewById(R.id.ic_close);
        TextView titleView = findViewById(R.id.text_title);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layout = findViewById(R.id.profile_layout);
        photoView = findViewById(R.id.photo);
        iconView = findViewById(R.id.ic_add_photo);
        categorySpinner = findViewById(R.id.spinner_category);
        nameInput = findViewById(R.id.edit_name);
        pledgeInput = findViewById(R.id.edit_pledge);
        cardView = findViewById(R.id.card_challenge);
        locationInput = findViewById(R.id.edit_address);
        // The sponsor code field is edit_contact; it stays editable only in create mode.
        sponsorCodeInput = findViewById(R.id.edit_contact);
        aboutInput = findViewById(R.id.edit_about);

        submitButton = findViewById(R.id.button_create);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the action. It must match the texts set in init and compared
                // in onSuccess.
                if (submitButton.getText().toString().equalsIgnoreCase("Create Now")) {
                    confirmCreate();
                } else {
                    confirmUpdate();
                }
            }
        });

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "--Choose Category--" placeholder
                if (position == 0) {
                    categoryId = null;
                    return;
                }
                // Category ids come from the adapter built in onSuccess, so this runs only after
                // categories have loaded.
                categoryId = categoryAdapter.getItem(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        locationInput.setOnClickListener(new View.OnClickListener() {
            // Request code 5 returns the picked place as JSON under the "data" extra.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommunityCreateActivity.this, LocationMapActivity.class);
                startActivityForResult(intent, 5);
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4 returns the uploaded photo's FileId and FileName, cropped to a
                // 1:1 ratio.
                Intent takePictureIntent = new Intent(CommunityCreateActivity.this, FileChooserActivity.class);
                takePictureIntent.putExtra("Remark", "Community profile photo");
                takePictureIntent.putExtra("AspectRatio", AppConstants.AspectRatios.ratio1x1);
                startActivityForResult(takePictureIntent, 4);
            }
        });

        // The mode is decided by whether an EditJson extra was parsed. In edit mode the location,
        // photoId and categoryId are filled from the community, so the form validates without
        // picking them again.
        if (community == null) {
            submitButton.setText("Create Now");
            titleView.setText("Create your own Community");
        } else {
            submitButton.setText("Update");
            location = new LocationInfo();
            location.setLatitude(community.getLatitude());
            location.setLongitude(community.getLongitude());
            location.setSubtitle(community.getCity());
            location.setAddress(community.getState());
            location.setCity(community.getCountry());
            location.setTitle(community.getAddress());

            photoId = community.getProfilePathId();
            categoryId = community.getCategoryId();

            nameInput.setText(community.getName());
            // The stored count is numeric; the field holds its text form.
            pledgeInput.setText(String.valueOf(community.getTreePledgeCount()));
            locationInput.setText(community.getAddress());
            sponsorCodeInput.setText(community.getSponsorCode());
            aboutInput.setText(community.getAbout());
            sponsorCodeInput.setEnabled(false);

            // Shows the existing photo; photoId already points to it, so no new upload is needed.
            AppUtils.loadImageRounded(community.getProfilePath(), photoView);
            titleView.setText("Update community");
        }
    }

    @Override
    public void onError(String message, int tag) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onStatus(String status, int tag) {
        ToastUtils.showMessage(status);
    }

    @Override
    public void onSuccess(Object response, int tag) {

        if (tag == 39) {
            Gson gson = new Gson();
            ApiResponse catResponse = gson.fromJson(response.toString(), ApiResponse.class);
            // Creating adapter for spinner
            List<NamedItem> categories = new ArrayList<>();
            // The placeholder keeps spinner positions equal to adapter positions, with index 0
            // meaning no choice.
            NamedItem namedItem = new NamedItem();
            namedItem.setId("0");
            namedItem.setName("--Choose Category--");
            categories.add(namedItem);
            // On a failed or empty reply the spinner holds only the placeholder, so the form
            // cannot pass validation.
            if (catResponse.getStatus().isSuccess() && catResponse.getData() != null) {
                categories.addAll(catResponse.getData());
            }

            categoryAdapter = new TypeSpinnerAdapter(getApplicationContext(), R.layout.spinner_list_item, categories);
            categorySpinner.setAdapter(categoryAdapter);
            try {
                // In edit mode the first entry whose id matches the community's category, compared
                // case-insensitively, is selected. The selection listener then sets categoryId
                // again. An exception, such as a null id, is logged and leaves the placeholder
                // selected.
                if (submitButton.getText().toString().equalsIgnoreCase("Update")) {
                    for (int i = 0; i < categoryAdapter.getCount(); i++) {
                        AppLogger.debug("ONE", "Index " + i);
                        AppLogger.debug("ONE", categoryAdapter.getItem(i).getId());
                        AppLogger.debug("ONE-1", community.getId());
                        if (categoryAdapter.getItem(i).getId().equalsIgnoreCase(community.getCategoryId())) {
                            categorySpinner.setSelection(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        if (tag == 40) {
            DriveResponse driveResponse = new GsonHolder().getGson().fromJson(response.toString(), DriveResponse.class);
            // A successful create opens the new community's detail screen with the returned id and
            // closes this form.
            if (driveResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(driveResponse.getStatus().getMessage());
                Intent intent = new Intent(CommunityCreateActivity.this, CommunityDetailActivity.class);
                intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, driveResponse.getData().getId());
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showMessage(driveResponse.getStatus().getMessage());
            }
        }

        if (tag == 47) {
            DriveResponse driveResponse = new GsonHolder().getGson().fromJson(response.toString(), DriveResponse.class);
            // RESULT_OK tells the screen that opened this form that the community changed.
            if (driveResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(driveResponse.getStatus().getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showMessage(driveResponse.getStatus().getMessage());
            }
        }

        if (tag == 6) {
            UploadResponse uploadResponse = new GsonHolder().getGson().fromJson(response.toString(), UploadResponse.class);
            if (uploadResponse.getStatus().isSuccess()) {
                // Takes the first returned file id, then submits straight away in the mode the
                // button label shows, with no confirmation dialog.
                this.photoId = uploadResponse.getData().get(0).getFileId();
                if (submitButton.getText().toString().equalsIgnoreCase("Create Now")) {
                    createCommunity();
                } else {
                    updateCommunity();
                }
            } else {
                ToastUtils.showMessage(uploadResponse.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The extra holds JSON that Gson maps onto LocationInfo; the field shows only its title.
        if (RESULT_OK == resultCode && 5 == requestCode) {
            String locJson = data.getStringExtra("data");
            Gson gson = new Gson();
            location = gson.fromJson(locJson, LocationInfo.class);
            locationInput.setText(location.getTitle());
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            // The file id is sent with the form, and the local file name is used only for the
            // circular preview.
            photoId = data.getStringExtra("FileId");
            String filePath = data.getStringExtra("FileName");
            AppUtils.loadImageCircle(filePath, photoView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_create);

        // A present EditJson extra switches the form to edit mode; it is parsed before init
        // because init reads community.
        String editJson = getIntent().getStringExtra("EditJson");
        if (editJson != null) {
            Gson gson = new Gson();
            community = gson.fromJson(editJson, Community.class);
        }
        init();
        // Requested after init because the reply fills the spinner and reads the submit button
        // label that init sets.
        loadCategories();
    }
}
