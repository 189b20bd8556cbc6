/*
 * Fetches train schedules, the stops of a train and a news feed from a signed HTTP API, and stores
 * favourite routes in SharedPreferences as JSON. Callers use the static methods, which pass
 * through to one lazily created instance. init must run first so that instance has a Context for
 * the preferences and for the advertising id lookup. Each fetch builds a path URI, signs it in
 * signedRequest, enqueues it on a shared OkHttpClient and parses the JSON body into model objects
 * for its callback. The favourite methods each read the stored list again and write the whole list
 * back after any change.
 */
package com.cyvivia.trainschedule.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvivia.trainschedule.api.ApiService;
import com.cyvivia.trainschedule.model.News;
import com.cyvivia.trainschedule.model.TrainNoInfo;
import com.cyvivia.trainschedule.model.TrainQuery;
import com.cyvivia.trainschedule.model.TrainSchedule;
import com.cyvivia.trainschedule.utilities.HCDate;
import com.cyvivia.trainschedule.utilities.HCStringTools;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSource {

    /**
     * Name of the preferences file; the favourite list is stored under the second key as a single
     * JSON array.
     */
    private static final String DATA_SOURCE_KEY = "DATA_SOURCE_KEY";
    private static final String DATA_SOURCE_FAVORITE_LIST_KEY = "DATA_SOURCE_FAVORITE_LIST_KEY";

    private static DataSource instance;
    private Context context = null;
    /**
     * A single client serves every call, so all requests share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Sent as the adid header; it stays empty until the background lookup in setContext succeeds.
     */
    private String adid = "";

    /**
     * Must run before the favourite methods, which read preferences through the stored context; it
     * also starts the advertising id lookup.
     */
    public static void init(Context context) {
        DataSource.sharedInstance().setContext(context);
    }
    public static void getTrainList(String date, int startID, int endID, int type, DataSource.DataSourceCallback callback) {
        DataSource.sharedInstance().getTrainScheduleList(date, startID, endID, type, callback);
    }

    public static void getTrainNoInfo(String trainNo, DataSource.DataSourceTrainNoInfoCallback callback) {
        DataSource.sharedInstance().getTrainNoInfoList(trainNo, callback);
    }

    public static void getNewsFeed(DataSource.DataSourceNewsFeedCallback callback) {
        DataSource.sharedInstance().getNewsFeedList(callback);
    }

    public static ArrayList<TrainQuery> getFavorites() {
        return DataSource.sharedInstance().getFavoriteList();
    }

    public static boolean removeFavoriteItem(TrainQuery item) {
        return DataSource.sharedInstance().removeFavorite(item);
    }

    public static boolean addFavoriteItem(TrainQuery item) {
        return DataSource.sharedInstance().addFavorite(item);
    }

    public static boolean favoriteExist(TrainQuery item) {
        return DataSource.sharedInstance().isFavoriteExisted(item);
    }

    /**
     * The instance is created on first use and reused by every static call after that.
     */
    private static DataSource sharedInstance() {
        if (DataSource.instance == null) {
            DataSource.instance = new DataSource();
        }
        return DataSource.instance;
    }

    /**
     * Reads the stored JSON on every call, so the returned list is new and edits to it are not
     * saved until written back. An empty stored string, a parse failure, or a call before init
     * (context still null) all give an empty list.
     */
    private ArrayList<TrainQuery> getFavoriteList() {
        Gson gson = new Gson();
        ArrayList<TrainQuery> list = new ArrayList<>();
        try {
            final Type type = new TypeToken<ArrayList<TrainQuery>>() {}.getType();
            final String favoritesJson = this.context.getSharedPreferences(DataSource.DATA_SOURCE_KEY, Context.MODE_PRIVATE).getString(DataSource.DATA_SOURCE_FAVORITE_LIST_KEY, "");
            if (favoritesJson.length() == 0) {
                return list;
            }
            return gson.fromJson(favoritesJson, type);

        } catch (Exception e) {
            return list;
        }
    }

    private boolean removeFavorite(TrainQuery item) {
        ArrayList<TrainQuery> newList = this.getFavoriteList();
        // The index comes from a separate fresh read of the same stored list. It matches by
        // TrainQuery.equals, not by route names as isFavoriteExisted does.
        int index = favoriteIndex(item);
        if (index != -1) {
            newList.remove(index);

            SharedPreferences.Editor editor = this.context.getSharedPreferences(DataSource.DATA_SOURCE_KEY, Context.MODE_PRIVATE).edit();
            editor.putString(DataSource.DATA_SOURCE_FAVORITE_LIST_KEY, new Gson().toJson(newList));
            editor.apply();
        }
        // Returns true whether or not a matching item was found and removed.
        return true;
    }

    private boolean addFavorite(TrainQuery item) {
        ArrayList<TrainQuery> newList = this.getFavoriteList();
        // A route already stored with the same from and to names is not added again.
        if (!isFavoriteExisted(item)) {
            newList.add(item);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            SharedPreferences.Editor editor = this.context.getSharedPreferences(DataSource.DATA_SOURCE_KEY, Context.MODE_PRIVATE).edit();
            editor.putString(DataSource.DATA_SOURCE_FAVORITE_LIST_KEY, new Gson().toJson(newList));
            editor.apply();
        }
        return true;
    }

    /**
     * Two favourites count as the same route when both from_name and to_name match. Any exception
     * in the loop, such as a null name, gives false.
     */
    private boolean isFavoriteExisted(TrainQuery item) {
        try {
            for (TrainQuery favorite : this.getFavoriteList()) {
                if (favorite.getFrom_name().equals(item.getFrom_name()) && favorite.getTo_name().equals(item.getTo_name())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private int favoriteIndex(TrainQuery item) {
        ArrayList<TrainQuery> list = this.getFavoriteList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(item)) {
                return i;
            }
        }
        // -1 means no stored item equals item.
        return -1;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes, or an empty string for
     * null or empty input.
     */
    public static String md5(final String s) {
        if(TextUtils.isEmpty(s)) return "";
        try {
            final String MD5 = "MD5";
            final MessageDigest digest = MessageDigest.getInstance(MD5);
            byte[] bytes = digest.digest(s.getBytes());
            StringBuilder hexByte = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving ff instead
                // of ffffffff. A one-digit result, such as a for the byte 10, gets a leading zero
                // so every byte takes exactly two characters.
                String str = Integer.toHexString(0xFF & aByte);
                if (str.length() == 1) hexByte.append("0");
                hexByte.append(str);
            }
            return hexByte.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The request for a server path, signed with the MD5 of the query plus the timestamp.
     */
    private Request signedRequest(Uri uri) {
        // The fetch methods below build URIs without a query, so for them encodedData is empty and
        // the signature covers only the timestamp.
        String encodedData = uri.getEncodedQuery() != null ? uri.getEncodedQuery() : "";
        String ldate = HCDate.formatString(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // The same ldate string is sent as a header and also appended to the signed text. The sign
        // header is the uppercase form of that MD5, while os and adid are sent as plain headers.
        return new Request
                .Builder()
                .url(ApiService.serverUrl(uri.toString()))
                .addHeader("ldate",ldate)
                .addHeader("sign",DataSource.md5(encodedData + ldate).toUpperCase())
                .addHeader("os","android")
                .addHeader("adid",this.adid)
                .build();
    }

    /**
     * type decides which trains reach the callback: 0 keeps express trains, 1 keeps the others, 2
     * keeps all, and any other value yields an empty list. The callback runs on an OkHttp
     * background thread, not on the main thread.
     */
    private void getTrainScheduleList(String date, int startID, int endID, int type, DataSource.DataSourceCallback callback) {

        Uri.Builder uriBuilder = new Uri.Builder();
        // The path is api, v1, railway, then the two station ids, then the date with its slashes
        // turned into dashes.
        uriBuilder.scheme("https")
                .encodedAuthority("app.railtimes.example")
                .appendPath("api")
                .appendPath("v1")
                .appendPath("railway")
                .appendPath(startID + "")
                .appendPath(endID + "")
                .appendPath(date.replace("/","-"));

        Request request = signedRequest(uriBuilder.build());

        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("robin", e.toString());
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 closes the response unread and reports onError.
                if (response.code() == 200) {
                    // string() reads the whole body and closes the response.
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        final ArrayList<TrainSchedule> list = new ArrayList<>();
                        if (jsonObject.getBoolean("success")) {
                            final JSONArray dataArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                final JSONObject data = dataArray.getJSONObject(i);
                                final TrainSchedule item = new TrainSchedule();
                                // A missing key or a value of the wrong type throws JSONException.
                                // That drops the whole batch and reports onError.
                                item.setDelayMessage(data.getString("delayMessage"));
                                item.setTrainNo(data.getString("trainNo"));
                                item.setTravelTime(data.getString("travelTime"));
                                item.setDelay(data.getInt("delay"));
                                item.setExpress(data.getBoolean("isExpress"));
                                item.setSort(data.getString("sort"));
                                item.setArrive(data.getString("arrive"));
                                item.setDeparture(data.getString("departure"));
                                item.setDate(data.getString("date"));
                                item.setTrainType(data.getString("trainType"));
                                item.setPrice(data.getInt("price"));

                                // type 0: express only, 1: non-express only, 2: all
                                if(type == 0 && item.isExpress()) {
                                    list.add(item);
                                }else if(type == 1 && !item.isExpress()) {
                                    list.add(item);
                                }else if(type == 2) {
                                    list.add(item);
                                }
                            }
                            callback.onSuccess(list);
                        }else {
                            // Unlike the stops call, a false success flag reports onSuccess with
                            // an empty list rather than onError.
                            callback.onSuccess(list);
                        }
                    } catch (JSONException e) {
                        callback.onError();
                    }
                }else {
                    response.close();
                    callback.onError();
                }
            }
        });
    }

    /**
     * Fetches the stops of one train from the path api, v1, railway, trainNo, stops. The callback
     * runs on an OkHttp background thread.
     */
    private void getTrainNoInfoList(String trainNo, DataSource.DataSourceTrainNoInfoCallback callback) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .encodedAuthority("app.railtimes.example")
                .appendPath("api")
                .appendPath("v1")
                .appendPath("railway")
                .appendPath(trainNo)
                .appendPath("stops");

        Request request = signedRequest(uriBuilder.build());

        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("robin", e.toString());
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.getBoolean("success")) {
                            final ArrayList<TrainNoInfo> list = new ArrayList<>();
                            final JSONArray dataArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                final JSONObject data = dataArray.getJSONObject(i);
                                final TrainNoInfo info = new TrainNoInfo();
                                info.setArrive(data.getString("arrive"));
                                info.setDeparture(data.getString("departure"));
                                info.setStationName(data.getString("stationName"));
                                // note is optional and becomes an empty string when absent; the
                                // other three fields are required and throw if missing.
                                info.setNote(data.optString("note", ""));
                                list.add(info);
                            }
                            callback.onSuccess(list);
                        }else {
                            // Here a false success flag reports onError.
                            callback.onError();
                        }
                    } catch (JSONException e) {
                        callback.onError();
                    }
                }else {
                    response.close();
                    callback.onError();
                }
            }
        });
    }


    /**
     * Unlike the calls above, the callback runs on the main thread, because its receiver shows
     * dialogs from it. A false success flag, a missing field or any status other than 200 goes
     * to onError.
     */
    private void getNewsFeedList(DataSource.DataSourceNewsFeedCallback callback) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .encodedAuthority("app.railtimes.example")
                .appendPath("api")
                .appendPath("v1")
                .appendPath("news");

        Request request = signedRequest(uriBuilder.build());

        // Created before the call so each result can be posted from the OkHttp thread back to the
        // main looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("robin", e.toString());
                mainHandler.post(callback::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.getBoolean("success")) {
                            final ArrayList<News> list = new ArrayList<>();
                            final JSONArray dataArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                final JSONObject data = dataArray.getJSONObject(i);
                                final News news = new News();
                                news.setTitle(data.getString("title"));
                                news.setDescription(data.getString("description"));
                                // link is optional; "" means the item has nothing to open.
                                news.setLink(data.optString("link", ""));
                                news.setDate(data.getString("date"));
                                list.add(news);
                            }
                            mainHandler.post(() -> callback.onMessageReceived(list));
                        }else {
                            mainHandler.post(callback::onError);
                        }
                    } catch (JSONException e) {
                        mainHandler.post(callback::onError);
                    }
                }else {
                    response.close();
                    mainHandler.post(callback::onError);
                }
            }
        });
    }

    /**
     * Posts a form with the ride date (dashes turned into slashes) and the train number, then
     * reads the stops out of the HTML page that comes back.
     */
    private void getTrainNoInfoListFromWeb(String date, String trainNo, DataSource.DataSourceTrainNoInfoCallback callback) {
        FormBody requestBody = new FormBody.Builder()
                .add("rideDate", date.replace("-", "/"))
                .add("trainNo", trainNo)
                .build();

        Request request = new Request.Builder()
                .url("https://tip.railway.gov.tw/tra-tip-web/tip/tip001/tip112/querybytrainno")
                .post(requestBody)
                .build();
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error", e.toString());
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String body = response.body().string();
                    // A page without a table body counts as an error; otherwise its rows are
                    // parsed out of the HTML.
                    if (body.contains("<tbody>")) {
                        final ArrayList<TrainNoInfo> list = parseTrainNoInfo(body);
                        callback.onSuccess(list);
                    }else {
                        callback.onError();
                    }
                }else {
                    response.close();
                    callback.onError();
                }
            }
        });
    }

    /**
     * Cuts the HTML with removeBeforeFirst at the first </tbody> and then at the first </tr>.
     * While <tr> remains, it reads four cell texts in turn into station, arrival, departure and
     * note, cutting at each </td> and then at the row's </tr>.
     */
    private ArrayList<TrainNoInfo> parseTrainNoInfo(String originalHtml) {
        final ArrayList<TrainNoInfo> list = new ArrayList<>();
        try {
            String temp = HCStringTools.removeBeforeFirst(originalHtml, "</tbody>");
            temp = HCStringTools.removeBeforeFirst(temp, "</tr>");
            while (temp.contains("<tr>")) {
                final TrainNoInfo info = new TrainNoInfo();
                info.setStationName(HCStringTools.substringFromThenTo(temp, "<td>", "</td>"));
                temp = HCStringTools.removeBeforeFirst(temp, "</td>");
                info.setArrive(HCStringTools.substringFromThenTo(temp, "<td>", "</td>"));
                temp = HCStringTools.removeBeforeFirst(temp, "</td>");
                info.setDeparture(HCStringTools.substringFromThenTo(temp, "<td>", "</td>"));
                temp = HCStringTools.removeBeforeFirst(temp, "</td>");
                info.setNote(HCStringTools.substringFromThenTo(temp, "<td>", "</td>"));
                temp = HCStringTools.removeBeforeFirst(temp, "</td>");
                temp = HCStringTools.removeBeforeFirst(temp, "</tr>");
                list.add(info);
            }
        }catch (Exception ignored){}
        return list;
    }

    /**
     * Each call starts a new lookup thread and replaces the stored context. A failed lookup leaves
     * adid unchanged.
     */
    private void setContext(Context context) {
        // Fetch the advertising id in the background
        new Thread(() -> {
            try {
                // Assigned from the background thread, so requests built before this assignment
                // send the previous value.
                this.adid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            }catch (Exception ignored) {}
        }).start();
        this.context = context;
    }

    /**
     * Result of getTrainList; onSuccess also covers a false success flag, with an empty list. Both
     * methods are called on the OkHttp thread.
     */
    public interface DataSourceCallback {
        public void onSuccess(ArrayList<TrainSchedule> list);
        public void onError();
    }

    /**
     * Result of getTrainNoInfo; both methods are called on the OkHttp thread.
     */
    public interface DataSourceTrainNoInfoCallback {
        public void onSuccess(ArrayList<TrainNoInfo> list);
        public void onError();
    }

    /**
     * Result of getNewsFeed; both methods are posted to the main thread.
     */
    public interface DataSourceNewsFeedCallback {
        public void onMessageReceived(ArrayList<News> list);
        public void onError();
    }
}
