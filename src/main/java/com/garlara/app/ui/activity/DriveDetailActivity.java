/*
 * Loads one plantation drive by the id in the launching intent and fills the detail views with it.
 * It also lets the user join, share, navigate to, edit, delete or scan QR codes for that drive.
 * onCreate reads the extras, init binds views and listeners, and then loadDetail sends the first
 * request. Every request method builds a record from the stored user id, session id and driveId,
 * and passes this activity as the handler for the reply. The detail reply feeds showDriveDetails,
 * which sets the owner and member controls and rebinds the click handlers to the loaded drive. A
 * successful return from the edit screen triggers a reload, and a scanner result is posted back to
 * the server.
 */
package com.garlara.app.ui.activity;

import app.util.AppUtils;
import app.util.ContentOpener;
import app.util.DateUtils;
import app.util.GsonHolder;
import app.util.IntPairListener;
import app.util.ShareHelper;
import app.util.ToastUtils;

import app.adapters.ActivityFeedAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Drive;
import app.model.PointHistory;
import app.net.model.BaseRecord;
import app.net.model.DeviceInfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import com.garlara.app.net.response.BaseResponse;
import response.DriveDetailResponse;
import response.TreeListResponse;

/**
 * Shows one plantation drive loaded by id and handles every reply from its API calls in
 * onSuccess, which branches on webServiceCode. Request code 6 is the edit screen and 7 the QR
 * scanner.
 */
public class DriveDetailActivity extends BaseActivity implements ResponseHandler
{
    /**
     * Intent extra keys that onCreate reads: the drive id string, and a boolean that sets the
     * initial visibility of the edit and delete buttons.
     */
    public static String driveIdKey = "DriveId";
    public static String buttonVisibilityKey = "ButtonVisibility";
    TextView titleView;
    ImageView coverImageView;
    RecyclerView photosList;
    TextView ownerNameView;
    TextView locationView;
    TextView descriptionView;
    ImageView driveImageView;
    TextView dateRangeView;
    LinearLayout treeListLayout;
    LinearLayout scanLayout;
    LinearLayout shareLayout;
    LinearLayout joinLayout;
    LinearLayout sectionLayout;
    ActivityFeedAdapter photoAdapter;
    ImageView editButton;
    ImageView deleteButton;
    LinearLayout contentLayout;
    RelativeLayout toolbarLayout;
    /**
     * Id from the launching intent. Every request sends it as the auto id.
     */
    String driveId;
    /**
     * Starting edit/delete visibility taken from the intent, false when the extra is absent.
     * showDriveDetails later overrides it with the drive's owner flag.
     */
    boolean canManage;

    private void showDriveDetails(DriveDetailResponse response)
    {
        // The drive is final, so every click handler below captures this loaded instance. A later
        // reload calls this method again and replaces the handlers with ones bound to the new
        // drive.
        final Drive drive = response.getData().getDrive();
        AppUtils.loadImageCircle(drive.getCoverUrl(), coverImageView);
        titleView.setText(drive.getTitle());
        ownerNameView.setText(drive.getOwnerName());
        descriptionView.setText(drive.getDescription());
        // Joins the date-only form with the 12-hour start and end times, shaped as "date, start -
        // end".
        dateRangeView.setText(DateUtils.formatDateOnly(drive.getDate()) + ", " + DateUtils.toTime12(drive.getStartTime()) +
                " - " + DateUtils.toTime12(drive.getEndTime()));
        locationView.setText(drive.getLocation());
        AppUtils.loadImage(drive.getImageUrl(), driveImageView);

        // Membership alone only decides the join control here. The owner branch below can hide it
        // again.
        if(drive.isMember())
        {
            joinLayout.setVisibility(View.GONE);
        }
        else
        {
            joinLayout.setVisibility(View.VISIBLE);
        }

        // For the join control, ownership wins over membership: for an owner who is not a member,
        // the branch above first shows join and this branch hides it. The owner flag also replaces
        // whatever edit/delete visibility init set from canManage.
        if(drive.isOwner())
        {
            scanLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            scanLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        shareLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Shares the title, the date-only string, the location and the drive's share URL.
                ShareHelper shareHelper = new ShareHelper(DriveDetailActivity.this);
                shareHelper.shareEvent(drive.getTitle(),
                        DateUtils.formatDateOnly(drive.getDate()), drive.getLocation(), drive.getShareUrl());
            }
        });

        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DriveDetailActivity.this, DriveCreateActivity.class);
                // The whole drive goes to the edit screen as Gson JSON under EditJson. With
                // request code 6, onActivityResult reloads the details when the edit screen
                // returns RESULT_OK.
                intent.putExtra("EditJson", new Gson().toJson(drive));
                startActivityForResult(intent, 6);
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DriveDetailActivity.this, QRScannerActivity.class);
                // Request code 7: onActivityResult takes the scanned text from the result's "data"
                // extra and submits it.
                startActivityForResult(intent, 7);
            }
        });

        // Replaces the delete handler that init installed, so once details load the dialog is
        // titled "Delete drive". Both handlers confirm into deleteDrive.
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(DriveDetailActivity.this)
                        .setTitle("Delete drive")
                        .setMessage("Are you sure you want to Delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                deleteDrive();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });

        joinLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestJoin();
            }
        });

        locationView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Navigation uses the drive's own latitude and longitude, not the location text
                // shown in the view.
                AppUtils.openMapsNavigation(DriveDetailActivity.this, drive.getLatitude(),
                        drive.getLongitude());
            }
        });

    }

    /**
     * Sends a delete request for driveId with the user's id and session. The reply returns through
     * this activity's handler methods.
     */
    private void deleteDrive()
    {
        BaseRecord baseRecord = new BaseRecord();
        baseRecord.setCreatedBy(getPrefs().getUserId());
        baseRecord.setSessionId(getPrefs().getSessionId());
        baseRecord.setAutoId(driveId);
        ApiClient api = new ApiClient(this, this);
        api.deletePlantationDrive(baseRecord);
    }

    /**
     * Packs the scanned QR text with the user id, session id and driveId into a DeviceInfo and
     * sends it. The reply arrives through onSuccess, onError or onStatus.
     */
    private void submitScannedData(String data)
    {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setCreatedBy(getPrefs().getUserId());
        deviceInfo.setSessionId(getPrefs().getSessionId());
        deviceInfo.setAutoId(driveId);
        deviceInfo.setQrValue(data);

        ApiClient api = new ApiClient(this, this);
        api.fetchVolunteerQrDetail(deviceInfo);
    }

    private void init()
    {
        // This local titleView is the toolbar title and shadows the field. The field is bound to
        // the drive title view further down, which is why that line uses this.
        ImageView backButton = findViewById(R.id.back_button);
        TextView titleView = findViewById(R.id.title_view);
        ImageView logoutButton = findViewById(R.id.logout_button);
        logoutButton.setVisibility(View.GONE);
        titleView.setText("Plantation drive detail");
        backButton.setImageResource(R.drawable.back_icon);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        toolbarLayout = findViewById(R.id.toolbar_layout);
        contentLayout = findViewById(R.id.content_layout);
        coverImageView = findViewById(R.id.cover_image_view);
        editButton = findViewById(R.id.edit_button);
        deleteButton = findViewById(R.id.delete_button);
        this.titleView = findViewById(R.id.drive_title_view);
        treeListLayout = findViewById(R.id.tree_list_layout);
        ownerNameView = findViewById(R.id.owner_name_view);
        descriptionView = findViewById(R.id.description_view);
        dateRangeView = findViewById(R.id.date_range_view);
        locationView = findViewById(R.id.location_view);
        photosList = findViewById(R.id.photos_list);
        sectionLayout = findViewById(R.id.section_layout);
        scanLayout = findViewById(R.id.scan_layout);
        joinLayout = findViewById(R.id.join_layout);
        shareLayout = findViewById(R.id.share_layout);
        driveImageView = findViewById(R.id.drive_image_view);

        // Only the starting state of edit and delete. DriveListActivity opens this screen without
        // the visibility extra, so from there both start hidden until showDriveDetails applies the
        // owner flag.
        if(canManage)
        {
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        // A vertical, non-reversed list for the photo feed.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        photosList.setLayoutManager(linearLayoutManager);

        photoAdapter = new ActivityFeedAdapter(this);
        photosList.setAdapter(photoAdapter);

        // The adapter reports the tapped row and which part was tapped. Id 1 opens the tree photo
        // full screen, but only when its path is non-null and non-empty. Id 2 hands the user photo
        // to ContentOpener. Any other id does nothing.
        photoAdapter.setListener(new IntPairListener()
        {
            @Override
            public void onValuesChanged(int position, int id)
            {
                // position must index an item currently in the adapter.
                PointHistory pointHistory = photoAdapter.getItem(position);

                if(id == 1)
                {
                    if(pointHistory.getTreePhoto() != null && !pointHistory.getTreePhoto().isEmpty())
                    {
                        Intent intent = new Intent(DriveDetailActivity.this,
                                ZoomImageActivity.class);
                        intent.putExtra("FilePath", pointHistory.getTreePhoto());
                        intent.putExtra("Title", "Tree Photo");
                        startActivity(intent);
                    }
                }
                else if(id == 2)
                {
                    ContentOpener ctOpener = new ContentOpener(DriveDetailActivity.this);
                    ctOpener.openContent(null, pointHistory.getUserPhoto(), "User Photo");
                }
            }
        });

        // The delete handler used until details arrive. showDriveDetails later installs its own,
        // which has a different dialog title but the same deleteDrive action.
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(DriveDetailActivity.this)
                        .setTitle("Delete Community")
                        .setMessage("Are you sure you want to Delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                deleteDrive();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
    }

    /**
     * Requests the drive's details. It runs from onCreate, after a successful edit, and from the
     * confirmation dialog in onSuccess's code 64 branch.
     */
    public void loadDetail()
    {
        BaseRecord baseRecord = new BaseRecord();
        baseRecord.setCreatedBy(getPrefs().getUserId());
        baseRecord.setSessionId(getPrefs().getSessionId());
        baseRecord.setAutoId(driveId);

        ApiClient api = new ApiClient(this, this);
        api.fetchPlantationDriveDetail(baseRecord);
    }

    /**
     * Asks the server to join the current user to this drive. The join control only triggers it,
     * and showDriveDetails shows that control only to non-owners who are not members.
     */
    public void requestJoin()
    {
        BaseRecord baseRecord = new BaseRecord();
        baseRecord.setCreatedBy(getPrefs().getUserId());
        baseRecord.setSessionId(getPrefs().getSessionId());
        baseRecord.setAutoId(driveId);

        ApiClient api = new ApiClient(this, this);
        api.joinDrive(baseRecord);
    }

    @Override
    public void onError(String errorMsg, int webServiceCode)
    {
        // Code 61 is the code whose success reply carries the drive details, so an error there
        // leaves nothing to show and the screen closes. Errors on any other code only show a
        // toast.
        if(webServiceCode == 61)
        {
            ToastUtils.showMessage(errorMsg);
            finish();
        }
        else
        {
            ToastUtils.showMessage(errorMsg);
        }
    }

    @Override
    public void onStatus(String status, int webServiceCode)
    {
        // Follows the same rule as onError: code 61 closes the screen, and others only show the
        // status.
        if(webServiceCode == 61)
        {
            ToastUtils.showMessage(status);
            finish();
        }
        else
        {
            ToastUtils.showMessage(status);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_detail);

        // The id is required, but the visibility flag defaults to false when absent.
        driveId = getIntent().getStringExtra(driveIdKey);
        canManage = getIntent().getBooleanExtra(buttonVisibilityKey, false);

        // A missing or empty id ends the screen before init, so no views are bound and no request
        // is sent.
        if(driveId == null || TextUtils.isEmpty(driveId))
        {
            ToastUtils.showMessageRes(R.string.id_not_found_error);
            finish();
            return;
        }

        init();

        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result's "data" extra carries the scanned text, and it is submitted only on
        // RESULT_OK.
        if(requestCode == 7)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                String stringData = data.getStringExtra("data");
                submitScannedData(stringData);
            }
        }
        else if(requestCode == 6)
        {
            // A successful edit reloads from the server rather than reusing local data.
            if(resultCode == Activity.RESULT_OK)
            {
                loadDetail();
            }
        }
    }

    @Override
    public void onSuccess(Object data, int webServiceCode)
    {
        BaseResponse baseResponse;

        // The detail reply is parsed from data.toString(), while the other branches cast data to
        // String. A non-success status shows its message and closes the screen, as onError does
        // for this code.
        if(webServiceCode == 61)
        {
            DriveDetailResponse response = new GsonHolder().getGson().fromJson(data.toString(), DriveDetailResponse.class);
            if(response.getStatus().isSuccess())
            {
                showDriveDetails(response);
            }
            else
            {
                ToastUtils.showMessage(response.getStatus().getMessage());
                finish();
            }
        }

        // On success, a non-cancelable dialog shows the server's message. Its only button reloads
        // the details through loadDetail. On failure, a toast is shown.
        if(webServiceCode == 64)
        {
            baseResponse = new GsonHolder().getGson().fromJson((String) data, BaseResponse.class);
            if(baseResponse.getStatus().isSuccess())
            {
                new AlertDialog.Builder(DriveDetailActivity.this)
                        .setTitle("Confirmation")
                        .setMessage(baseResponse.getStatus().getMessage())
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                loadDetail();
                            }
                        })
                        .show();
            }
            else
            {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }

        // On success, shows a toast, sets RESULT_OK and closes. DriveListActivity's request code 2
        // waits for this result to reload its list. On failure, a toast is shown and the screen
        // stays.
        if(webServiceCode == 63)
        {
            baseResponse = new GsonHolder().getGson().fromJson((String) data, BaseResponse.class);
            if(baseResponse.getStatus().isSuccess())
            {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
                setResult(Activity.RESULT_OK);
                finish();
            }
            else
            {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }

        // On success, opens TreeListActivity with the source, source id and target user id taken
        // from the reply's data. On failure, only a toast is shown.
        if(webServiceCode == 65)
        {
            TreeListResponse response = new GsonHolder().getGson().fromJson((String) data,
                    TreeListResponse.class);
            if(response.getStatus().isSuccess())
            {
                ToastUtils.showMessage(response.getStatus().getMessage());
                Intent intent = new Intent(DriveDetailActivity.this, TreeListActivity.class);
                intent.putExtra("Source", response.getData().getSource());
                intent.putExtra("SourceId", response.getData().getSourceId());
                intent.putExtra("ToUserId", response.getData().getToUserId());
                startActivity(intent);
            }
            else
            {
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }
}
