/*
 * Wraps each backend endpoint in a method that takes the same path: check connectivity with
 * NetworkUtil, and with no network report the network-unavailable string to the ResponseHandler
 * under that method's request id; otherwise build a RequestSender bound to the same id, call
 * prepareDialog, serialize the DTO with Gson and post it. Every method reports to the one callback
 * given at construction, so the request id is the only thing that tells the handler which call a
 * reply or status belongs to. Most methods fix both the id and the prepareDialog flag; six take
 * the flag from the caller, and updateUserProfile takes the id itself. Each URL is a fixed path
 * appended to a base read from the SettingsStore at call time, with generateGreetingCard using a
 * second base, and uploadFiles sends the JSON text with files instead of a JSONObject.
 */
package app.api;

import android.content.Context;

import app.prefs.SettingsStore;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.application.AppController;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's API requests and reports each result to the handler under a request id.
 */
public class ApiClient {

    /**
     * Used to check connectivity, to look up the network-unavailable string and to build each
     * RequestSender, so it must stay valid for as long as requests are made through this client.
     */
    private final Context context;
    /**
     * Shared by every request this client makes; the handler gets both the offline status and the
     * sender's result through it, told apart only by request id.
     */
    private final ResponseHandler callback;
    /**
     * Holds the settings store reference; the base URLs are read from it on each request, not
     * copied into this client.
     */
    private final SettingsStore apiConfig;

    public ApiClient(Context context, ResponseHandler callback) {
        this.context = context;
        this.callback = callback;
        // The store comes from the AppController singleton, so AppController must already be set
        // up when a client is constructed.
        this.apiConfig = AppController.getInstance().getPrefs();
    }

    /**
     * Posts the login DTO to the social login endpoint with prepareDialog(true); the result or the
     * offline status arrives at the handler under request id 35.
     */
    public void socialLogin(Object requestDto) {
        int requestId = 35;
        // Connectivity is checked before anything is built, so an offline call creates no
        // RequestSender and makes no request; the handler gets only onStatus with the network
        // string.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            // The sender is bound to the same id the offline branch reports with, so the handler
            // sees one id for this endpoint whichever branch runs.
            RequestSender sender = new RequestSender(context, callback, requestId);
            // prepareDialog is called before the body is built and posted, so its setup is in
            // place before postJson starts the request.
            sender.prepareDialog(true);
            Gson gson = new Gson();
            // A fresh Gson is made on each call and no serializer state is kept between requests.
            // Gson writes a null DTO as the text "null" and a List DTO as a JSON array such as
            // "[1,2]".
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                // JSONObject only accepts text that starts with '{'. For the "null" or "[1,2]"
                // texts from the step above the constructor throws JSONException, so only DTOs
                // that Gson writes as JSON objects reach postJson with a body.
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                // After a JSONException the stack trace is printed and postJson still runs, with
                // null as the body; the handler is not told about the parse failure in this
                // method.
                jsonObject = null;
                e.printStackTrace();
            }
            // The URL is the getApiUrl() base plus the path. The path starts with a slash, so a
            // base that ends in "/" produces a double slash, for example
            // "base//api/user/user_login_social".
            sender.postJson(apiConfig.getApiUrl() + "/api/user/user_login_social", jsonObject);
        }
    }

    /**
     * Posts the logout DTO with prepareDialog(false) and reports under request id 1. It uses the
     * same check, serialize and post steps as socialLogin, including the null body when the DTO
     * cannot become a JSONObject.
     */
    public void logout(Object requestDto) {
        int requestId = 1;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/user_logout", jsonObject);
        }
    }

    /**
     * Sends a user settings change to the /api/tw group under request id 4, passing true to
     * prepareDialog, unlike the fetch calls around it that pass false.
     */
    public void manageUserSetting(Object requestDto) {
        int requestId = 4;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/manage_user_setting", jsonObject);
        }
    }

    /**
     * Fetches the forest count from the /api/user group under request id 26 with
     * prepareDialog(false); its result reaches the handler only under that id.
     */
    public void fetchForestCount(Object requestDto) {
        int requestId = 26;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/fetch_my_forest_count", jsonObject);
        }
    }

    /**
     * Posts to the fetch_issued_treewars endpoint under request id 5 with prepareDialog(false).
     * The method name and the endpoint name differ, so search for the path string when tracing
     * this request on the server side.
     */
    public void fetchIssuedRewards(Object requestDto) {
        int requestId = 5;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/fetch_issued_treewars", jsonObject);
        }
    }

    /**
     * Fetches offline store transactions under request id 7; it differs from
     * fetchOfflineTravelTransactions, id 8, only in its id and path, so a handler switch must keep
     * the two ids apart.
     */
    public void fetchOfflineStoreTransactions(Object requestDto) {
        int requestId = 7;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/fetch_offline_store_transaction", jsonObject);
        }
    }

    /**
     * Fetches offline travel transactions under request id 8 with prepareDialog(false); see
     * fetchOfflineStoreTransactions for its twin under id 7.
     */
    public void fetchOfflineTravelTransactions(Object requestDto) {
        int requestId = 8;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/fetch_offline_travel_transaction", jsonObject);
        }
    }

    /**
     * Posts to /api/store/online_store under request id 22 with prepareDialog(false); the detail
     * for one entry goes through fetchOnlineStoreDetail under id 37 instead.
     */
    public void fetchOnlineStore(Object requestDto) {
        int requestId = 22;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/online_store", jsonObject);
        }
    }

    /**
     * Fetches allocated trees under request id 15. The shouldLoad argument goes straight to
     * prepareDialog, so the caller decides the flag per call, while the id stays fixed whichever
     * value it passes.
     */
    public void fetchAllocatedTrees(Object requestDto, boolean shouldLoad) {
        int requestId = 15;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            // shouldLoad replaces the fixed true or false used by most other methods here; the
            // offline branch does not read it, so it matters only when a request is actually
            // built.
            sender.prepareDialog(shouldLoad);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/fetch_allocated_trees", jsonObject);
        }
    }

    /**
     * The only request in the /api/ngo group: it fetches a planted tree's detail under request id
     * 17 with prepareDialog(false).
     */
    public void fetchPlantedTreeDetail(Object requestDto) {
        int requestId = 17;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/ngo/fetch_planted_tree_detail", jsonObject);
        }
    }

    /**
     * Posts the registration DTO to /api/user/user_registration under request id 21 with
     * prepareDialog(true); offline, the handler receives the network string under 21 and no
     * request is made.
     */
    public void registerUser(Object requestDto) {
        int requestId = 21;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/user_registration", jsonObject);
        }
    }

    /**
     * Submits a missing transaction to the /api/store group under request id 54 with
     * prepareDialog(true); reading them back goes through fetchMissingTransactions under id 55.
     */
    public void submitMissingTransaction(Object requestDto) {
        int requestId = 54;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/submit_missing_transaction", jsonObject);
        }
    }

    /**
     * Posts to /api/tw/send_otp under request id 25 with prepareDialog(true). resendOtp posts to
     * the same URL under id 24, so the handler tells a first send from a resend only by id.
     */
    public void sendOtp(Object requestDto) {
        int requestId = 25;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/send_otp", jsonObject);
        }
    }

    /**
     * Submits a self-planted tree under request id 49 with prepareDialog(true), to the /api/user
     * group rather than the /api/ngo group that fetchPlantedTreeDetail reads from.
     */
    public void submitSelfPlantedTree(Object requestDto) {
        int requestId = 49;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/submit_self_planted_tree", jsonObject);
        }
    }

    /**
     * Same endpoint and body handling as sendOtp, but reports under request id 24 and lets the
     * caller set the prepareDialog flag through shouldLoad.
     */
    public void resendOtp(Object requestDto, boolean shouldLoad) {
        int requestId = 24;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(shouldLoad);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/send_otp", jsonObject);
        }
    }

    /**
     * Fetches one online store's detail under request id 37 with prepareDialog(true), where the
     * store list call fetchOnlineStore passes false.
     */
    public void fetchOnlineStoreDetail(Object requestDto) {
        int requestId = 37;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/fetch_online_store_detail", jsonObject);
        }
    }

    /**
     * Fetches stories from /api/tw/fetch_story with prepareDialog(false); the fixed request id set
     * in the next line is the value the handler sees both offline and for the reply.
     */
    public void fetchStory(Object requestDto) {
        int requestId = 35;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_story", jsonObject);
        }
    }

    /**
     * Records a story click under request id 36 with prepareDialog(false); the body is whatever
     * Gson writes for the DTO, with null sent when it is not a JSON object.
     */
    public void submitStoryClick(Object requestDto) {
        int requestId = 36;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/submit_story_click", jsonObject);
        }
    }

    /**
     * Submits an access log entry under request id 38, passing true to prepareDialog even though
     * it posts a log record.
     */
    public void submitAccessLog(Object requestDto) {
        int requestId = 38;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/submit_access_log", jsonObject);
        }
    }

    /**
     * The only request in the /api/info group: posts device info under request id 10 with
     * prepareDialog(false).
     */
    public void submitDeviceInfo(Object requestDto) {
        int requestId = 10;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/info/device_info", jsonObject);
        }
    }

    /**
     * The only request in the /api/feedback group: posts feedback under request id 34 with
     * prepareDialog(true).
     */
    public void manageFeedback(Object requestDto) {
        int requestId = 34;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/feedback/manage_feedback", jsonObject);
        }
    }

    /**
     * Posts a QR scan result under request id 11 with prepareDialog(true); volunteer QR details
     * are fetched separately by fetchVolunteerQrDetail under id 65.
     */
    public void submitQrScanResult(Object requestDto) {
        int requestId = 11;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/submit_qr_scan_result", jsonObject);
        }
    }

    /**
     * Records a store click under request id 9 with prepareDialog(true); fetchStoreClick reads the
     * same kind of data under id 33 with false.
     */
    public void submitStoreClick(Object requestDto) {
        int requestId = 9;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/submit_store_click", jsonObject);
        }
    }

    /**
     * Fetches store click data under request id 33 with prepareDialog(false); compare
     * fetchClickedStores under id 53, which posts to a different /api/store path.
     */
    public void fetchStoreClick(Object requestDto) {
        int requestId = 33;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/fetch_store_click", jsonObject);
        }
    }

    /**
     * Fetches the master tree data under request id 48 with prepareDialog(false); fetchMaster
     * under id 39 posts to a separate /api/tw path with true.
     */
    public void fetchMasterTree(Object requestDto) {
        int requestId = 48;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_master_tree", jsonObject);
        }
    }

    /**
     * The request id comes from the caller, so several screens can use the update_user_profile
     * endpoint and each receives the reply, or the offline status, under its own id; the caller
     * must pass an id its handler checks for.
     */
    public void updateUserProfile(Object requestDto, int requestId) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/update_user_profile", jsonObject);
        }
    }

    /**
     * Fetches banners under request id 32 with prepareDialog(false); like the other fetches here
     * it posts a JSON body rather than using a query string.
     */
    public void fetchBanner(Object requestDto) {
        int requestId = 32;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_banner", jsonObject);
        }
    }

    /**
     * Posts a username change under request id 18 with prepareDialog(true); checkUsername under id
     * 20 queries a separate /api/user path with false.
     */
    public void updateUsername(Object requestDto) {
        int requestId = 18;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/update_username", jsonObject);
        }
    }

    /**
     * Fetches the country list under request id 13, with the prepareDialog flag set by the
     * caller's shouldLoad.
     */
    public void fetchCountries(Object requestDto, boolean shouldLoad) {
        int requestId = 13;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(shouldLoad);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_country", jsonObject);
        }
    }

    /**
     * Uploads files with the DTO's JSON under request id 6 and prepareDialog(true). It shares the
     * network check with the other methods but takes a different send path.
     */
    public void uploadFiles(Object requestDto, List<File> files) {
        int requestId = 6;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            // The Gson text is passed to sender.uploadFiles as is, with no JSONObject step, so
            // this method has no JSONException branch; a null DTO arrives as the text "null"
            // rather than as a null body.
            sender.uploadFiles(apiConfig.getApiUrl() + "/api/file/upload_file", files, jsonString);
        }
    }

    /**
     * The only request in the /api/setting group: posts an update check under request id 28 with
     * prepareDialog(false).
     */
    public void checkUpdate(Object requestDto) {
        int requestId = 28;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/setting/check_update", jsonObject);
        }
    }

    /**
     * Submits a store bill to /api/tw/submit_store_bill under request id 27, passing false to
     * prepareDialog even though it submits data.
     */
    public void submitStoreBill(Object requestDto) {
        int requestId = 27;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/submit_store_bill", jsonObject);
        }
    }

    /**
     * Checks a username against the server under request id 20 with prepareDialog(false); the
     * handler must use id 20 to tell this result from updateUsername's, id 18.
     */
    public void checkUsername(Object requestDto) {
        int requestId = 20;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/user/check_username", jsonObject);
        }
    }

    /**
     * Fetches the user profile from /api/tw/get_user_profile under request id 2, with the caller
     * choosing the prepareDialog flag through shouldLoad.
     */
    public void fetchUserProfile(Object requestDto, boolean shouldLoad) {
        int requestId = 2;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(shouldLoad);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/get_user_profile", jsonObject);
        }
    }

    /**
     * Fetches master data under request id 39 with prepareDialog(true); separate from
     * fetchMasterTree, id 48, which uses false.
     */
    public void fetchMaster(Object requestDto) {
        int requestId = 39;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_master", jsonObject);
        }
    }

    /**
     * Posts the OTP for verification under request id 23 with prepareDialog(true); with sendOtp,
     * 25, and resendOtp, 24, the three OTP calls use ids 23 to 25.
     */
    public void verifyOtp(Object requestDto) {
        int requestId = 23;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/verify_otp", jsonObject);
        }
    }

    /**
     * Creates a community under request id 40 with prepareDialog(true), the first of the
     * /api/community calls that use the ids in the 40s.
     */
    public void addCommunity(Object requestDto) {
        int requestId = 40;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/add_community", jsonObject);
        }
    }

    /**
     * The only request in the /api/volunteer group: fetches a volunteer QR detail under request id
     * 65 with prepareDialog(true).
     */
    public void fetchVolunteerQrDetail(Object requestDto) {
        int requestId = 65;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/volunteer/fetch_volunteer_qr_detail", jsonObject);
        }
    }

    /**
     * Deletes a community under request id 46 with prepareDialog(true); the offline branch reports
     * under 46 without contacting the server.
     */
    public void deleteCommunity(Object requestDto) {
        int requestId = 46;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/delete_community", jsonObject);
        }
    }

    /**
     * Posts an exception record to /api/tw/write_exception under request id 58 with
     * prepareDialog(false). Offline it reports onStatus under 58 like every other method and sends
     * nothing.
     */
    public void writeException(Object requestDto) {
        int requestId = 58;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/write_exception", jsonObject);
        }
    }

    /**
     * Fetches one community's detail from the get_community_detail path under request id 42 with
     * prepareDialog(true).
     */
    public void fetchCommunityDetail(Object requestDto) {
        int requestId = 42;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/get_community_detail", jsonObject);
        }
    }

    /**
     * Fetches the community feed from fetch_community_feed_ui under request id 67 with
     * prepareDialog(false).
     */
    public void fetchCommunityFeed(Object requestDto) {
        int requestId = 67;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/fetch_community_feed_ui", jsonObject);
        }
    }

    /**
     * Adds a member to a community under request id 44 with prepareDialog(true).
     */
    public void addCommunityMember(Object requestDto) {
        int requestId = 44;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/add_community_member", jsonObject);
        }
    }

    /**
     * Leaves a community under request id 45 with prepareDialog(true); the path used is
     * left_community, not a name built from the method's name.
     */
    public void leaveCommunity(Object requestDto) {
        int requestId = 45;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/left_community", jsonObject);
        }
    }

    /**
     * Fetches the community list under request id 41, with the prepareDialog flag from the
     * caller's shouldLoad.
     */
    public void fetchCommunities(Object requestDto, boolean shouldLoad) {
        int requestId = 41;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(shouldLoad);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/fetch_community", jsonObject);
        }
    }

    /**
     * Fetches a community's members under request id 66 with prepareDialog(false), unlike most
     * community calls here, which pass true.
     */
    public void fetchCommunityMembers(Object requestDto) {
        int requestId = 66;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/fetch_community_member", jsonObject);
        }
    }

    /**
     * Updates a community under request id 47 with prepareDialog(true).
     */
    public void updateCommunity(Object requestDto) {
        int requestId = 47;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/update_community", jsonObject);
        }
    }

    /**
     * Creates a plantation drive under request id 59 with prepareDialog(true); the plantation
     * drive calls here use ids 59 through 64, one per endpoint.
     */
    public void insertPlantationDrive(Object requestDto) {
        int requestId = 59;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/insert_plantation_drive", jsonObject);
        }
    }

    /**
     * Deletes a plantation drive under request id 63 with prepareDialog(true).
     */
    public void deletePlantationDrive(Object requestDto) {
        int requestId = 63;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/delete_plantation_drive", jsonObject);
        }
    }

    /**
     * Fetches one plantation drive's detail under request id 61 with prepareDialog(true), where
     * the list call fetchPlantationDrives passes false.
     */
    public void fetchPlantationDriveDetail(Object requestDto) {
        int requestId = 61;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/fetch_plantation_drive_detail", jsonObject);
        }
    }

    /**
     * Joins a plantation drive under request id 64 with prepareDialog(true); its path is
     * join_drive in the /api/community group.
     */
    public void joinDrive(Object requestDto) {
        int requestId = 64;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/join_drive", jsonObject);
        }
    }

    /**
     * Fetches the plantation drive list under request id 60 with prepareDialog(false).
     */
    public void fetchPlantationDrives(Object requestDto) {
        int requestId = 60;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/fetch_plantation_drive", jsonObject);
        }
    }

    /**
     * Updates a plantation drive under request id 62 with prepareDialog(true).
     */
    public void updatePlantationDrive(Object requestDto) {
        int requestId = 62;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/community/update_plantation_drive", jsonObject);
        }
    }

    /**
     * Fetches the stores a user clicked from /api/store/fetch_clicked_store under request id 53,
     * with the prepareDialog flag from shouldLoad.
     */
    public void fetchClickedStores(Object requestDto, boolean shouldLoad) {
        int requestId = 53;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(shouldLoad);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/fetch_clicked_store", jsonObject);
        }
    }

    /**
     * Resolves deeplink details under request id 56 with prepareDialog(true); the result reaches
     * the handler like any other reply, keyed by 56.
     */
    public void fetchDeeplinkDetails(Object requestDto) {
        int requestId = 56;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_deeplink_details", jsonObject);
        }
    }

    /**
     * Fetches missing transactions under request id 55 with prepareDialog(false);
     * submitMissingTransaction sends them under id 54 with true.
     */
    public void fetchMissingTransactions(Object requestDto) {
        int requestId = 55;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/store/fetch_missing_transaction", jsonObject);
        }
    }

    /**
     * Generates a greeting card under request id 31 with prepareDialog(true); its fixed path
     * carries a capital C in Certificate, unlike the lower-case paths elsewhere here.
     */
    public void generateGreetingCard(Object requestDto) {
        int requestId = 31;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(true);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            // This is the only request whose base comes from getCdnUrl() instead of getApiUrl(),
            // so changing that base affects greeting card generation alone.
            sender.postJson(apiConfig.getCdnUrl() + "/api/Certificate/generateGreetingCard", jsonObject);
        }
    }

    /**
     * Fetches greeting card templates under request id 30 with prepareDialog(false). It uses the
     * getApiUrl() base, unlike generateGreetingCard.
     */
    public void fetchGreetingTemplate(Object requestDto) {
        int requestId = 30;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/greeting/fetch_greeting_template", jsonObject);
        }
    }

    /**
     * Fetches the mobile home content under request id 57 with prepareDialog(false), using the
     * getApiUrl() base like every method here except generateGreetingCard.
     */
    public void fetchMobileHome(Object requestDto) {
        int requestId = 57;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onStatus(context.getString(R.string.network_unavaialable), requestId);
        } else {
            RequestSender sender = new RequestSender(context, callback, requestId);
            sender.prepareDialog(false);
            Gson gson = new Gson();
            String jsonString = gson.toJson(requestDto);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                jsonObject = null;
                e.printStackTrace();
            }
            sender.postJson(apiConfig.getApiUrl() + "/api/tw/fetch_mobile_home", jsonObject);
        }
    }
}
