/*
 * Fetches train timetable data over HTTP and hands it back wrapped in Result values. Two methods
 * send signed GET requests to a JSON API and decode the reply with Gson. The third posts a search
 * form to a timetable web page and passes the returned HTML to parser, which builds itineraries
 * with their transfer legs. All three block on the IO dispatcher, share one OkHttpClient and route
 * their URL through serverUrl, which a system property can redirect.
 */
package com.cyvivia.trainschedule.api

import android.net.Uri
import com.google.gson.Gson
import com.cyvivia.trainschedule.model.TransferSchedule
import com.cyvivia.trainschedule.utilities.HCDate
import com.cyvivia.trainschedule.utilities.HCStringTools
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class ApiService {
    /**
     * One client serves every call on this instance, and sharedInstance makes it one client per
     * process, so connections are pooled across requests.
     */
    private val client = OkHttpClient()

    // 車站之間的列車時刻
    suspend fun getNonTransferScheduleList(fcode: String, tcode: String, date: String): Result<NonTransferScheduleApiResult> {
        val uri = Uri.Builder()
            .scheme("https")
            .encodedAuthority("api.timetable.example")
            .appendPath("api")
            .appendPath("v2")
            .appendPath("railway")
            .appendPath(fcode)
            .appendPath(tcode)
            .appendPath(date)
            .build()
        // The builder adds only path segments and no query parameters, so encodedQuery is null and
        // the signature input reduces to the timestamp alone.
        val query = uri.encodedQuery ?: ""
        // The timestamp is formatted once and used both as the ldate header and inside the signed
        // string, so the server can recompute the same hash.
        val ldateStr = HCDate.formatString(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The signature is built from the encoded query followed by the request time
        val finalStr = query + ldateStr

        var request = Request.Builder()
            .url(serverUrl(uri.toString()))
            .addHeader("ldate", ldateStr)
            .addHeader("sign", md5(finalStr).uppercase())
            .addHeader("os", "android")
            .build()

        // execute() blocks the calling thread, so the call is moved onto the IO dispatcher rather
        // than the caller's context.
        return withContext(Dispatchers.IO) {
            try {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val str = response.body!!.string()
                        val model = Gson().fromJson(str, NonTransferScheduleApiResult::class.java)
                        // A well-formed reply with success false is reported as an error saying
                        // there may be no direct train, not as a server failure.
                        if (model.success) {
                            Result.Success(model)
                        } else {
                            Result.Error(Exception("該班次可能無直達車"))
                        }
                    } else {
                        Result.Error(Exception("伺服器發生錯誤，請稍後再試"))
                    }
                }
            } catch (e: Exception) {
                // Exceptions are sorted by their message: text containing "gson" becomes a
                // data-access error, and any other message, or none at all, becomes a network
                // error.
                e.message?.let {
                    if (it.contains("gson")) {
                        Result.Error(Exception("資料存取發生錯誤，請稍後再試"))
                    } else {
                        Result.Error(Exception("網路不穩，請稍後再試"))
                    }
                } ?: Result.Error(Exception("網路不穩，請稍後再試"))
            }
        }
    }

    // 車次經過的站
    suspend fun getTrainNoInfoList(trainNo: String): Result<TrainNoInfoApiResult> {
        val uri = Uri.Builder()
            .scheme("https")
            .encodedAuthority("api.timetable.example")
            .appendPath("api")
            .appendPath("v2")
            .appendPath("railway")
            .appendPath(trainNo)
            .appendPath("stops")
            .build()
        val query = uri.encodedQuery ?: ""
        val ldateStr = HCDate.formatString(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val finalStr = query + ldateStr

        var request = Request.Builder()
            .url(serverUrl(uri.toString()))
            .addHeader("ldate", ldateStr)
            .addHeader("sign", md5(finalStr).uppercase())
            .addHeader("os", "android")
            .build()

        return withContext(Dispatchers.IO) {
            try {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val str = response.body!!.string()
                        val model = Gson().fromJson(str, TrainNoInfoApiResult::class.java)
                        // An empty data list is rejected as well, so callers only ever receive a
                        // Success that has at least one stop.
                        if (model.success && model.data.size != 0) {
                            Result.Success(model)
                        } else {
                            Result.Error(Exception("伺服器發生錯誤，請稍後再試"))
                        }
                    } else {
                        Result.Error(Exception("伺服器發生錯誤，請稍後再試"))
                    }
                }
            } catch (e: Exception) {
                e.message?.let {
                    if (it.contains("gson")) {
                        Result.Error(Exception("資料存取發生錯誤，請稍後再試"))
                    } else {
                        Result.Error(Exception("網路不穩，請稍後再試"))
                    }
                } ?: Result.Error(Exception("網路不穩，請稍後再試"))
            }
        }
    }

    // 轉乘系統
    suspend fun getTransferScheduleList(fcode: String, tcode: String, date: Date): Result<List<TransferScheduleApiResult>> {
        val dateStr = HCDate.formatString(date, "yyyy/MM/dd")
        // The form asks for the whole day, from 00:00 to 23:59, with normal transfers and all
        // train types, so any narrowing has to happen after parsing.
        val formBody: RequestBody = FormBody.Builder()
            .add("startStation", fcode)
            .add("endStation", tcode)
            .add("transfer", "NORMAL")
            .add("rideDate", dateStr)
            .add("startTime", "00:00")
            .add("endTime", "23:59")
            .add("trainTypeList", "ALL")
            .build()
        val request = Request.Builder()
            .url(serverUrl("https://www.railway.gov.tw/tra-tip-web/tip/tip001/tip112/querybytime"))
            .post(formBody)
            .build()
        return withContext(Dispatchers.IO) {
            try {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val str = response.body!!.string()
                        // The requested date is passed through so that every itinerary carries it,
                        // since the scraped cells hold only times.
                        val model = parser(date, str)
                        Result.Success(model)
                    } else {
                        Result.Error(Exception("伺服器發生錯誤，請稍後再試"))
                    }
                }
            } catch (e: Exception) {
                e.message?.let { str ->
                    if (str.contains("out of range")) {
                        Result.Error(Exception("資料存取錯誤，請稍後再試"))
                    } else {
                        Result.Error(Exception("網路不穩，請稍後再試"))
                    }
                } ?: Result.Error(Exception("網路不穩，請稍後再試"))
            }
        }
    }

    /**
     * Scrapes the result table by searching for fixed text markers and slicing the string,
     * consuming each row or table once it has been read. It returns an empty list when there is no
     * tbody or when the page contains the no-data text.
     */
    fun parser(date: Date, body: String): List<TransferScheduleApiResult> {
        // Line breaks are removed first so that the comment regex, whose dot does not match
        // newlines, can also strip comments that span several lines.
        var html = body.replace("\n", "")
            .replace("\t", "")
            .replace("\r", "")
            .replace("&amp;", "&")
        //移除註解
        html = html.replace(Regex("<!--(.*?)-->"), "")
        val models = ArrayList<TransferScheduleApiResult>()

        if (html.indexOf("<tbody>") != -1) {
            if (html.indexOf("查無資料") == -1) {
                var rows = HCStringTools.substringFromTo(html, "<tbody>", "</tbody>")
                // Drops everything up to the first </tr>, which is the table's header row.
                rows = HCStringTools.removeBeforeFirst(rows, "</tr>")
                // Each pass reads one summary row marked trip-column together with the nested
                // table after it, then cuts rows to just past that table, so the loop moves
                // forward one itinerary per pass.
                while (rows.contains("trip-column")) {
                    // Only the date is known at this point; the times and the transfers list are
                    // filled in below.
                    val itinerary = TransferScheduleApiResult(date, null, null, null, null)
                    itinerary.transfers = ArrayList()
                    val summaryRow = HCStringTools.substringFromThenTo(rows, "trip-column", "</tr>")
                    // Each summary cell is read after skipping the preceding </td>
                    var column = HCStringTools.removeBeforeFirst(summaryRow, "</td>")
                    itinerary.departure = HCStringTools.substringFromThenTo(column, "<td>", "</td>")
                    column = HCStringTools.removeBeforeFirst(column, "</td>")
                    itinerary.arrive = HCStringTools.substringFromThenTo(column, "<td>", "</td>")
                    column = HCStringTools.removeBeforeFirst(column, "</td>")
                    itinerary.travelTime = HCStringTools.substringFromThenTo(column, "<td>", "</td>")
                        .replace(" ", "")
                    val afterSummary = HCStringTools.removeBeforeFirst(rows, "</tr>")
                    // Within the itinerary's nested table, the first two rows up to their </tr>
                    // are skipped before the detail-column rows are read.
                    var legRows = HCStringTools.removeBeforeFirst(HCStringTools.removeBeforeFirst(HCStringTools.substringFromThenTo(afterSummary, "<table>", "</table>"), "</tr>"), "</tr>")
                    while (legRows.contains("detail-column")) {
                        val legRow = HCStringTools.substringFromThenTo(legRows, "<tr class=\"detail-column\">", "</tr>")
                        val leg = TransferSchedule(null, null, null, null, null, null, null, null, null)
                        var trainTypeAndNo = HCStringTools.substringFromThenTo(legRows, "title=\"臺鐵列車時刻表(另開新視窗)\">", "</a>")
                        // Stripping all digits leaves the type text, and removing that text leaves
                        // the number; for example, "Local123" gives the type "Local" and the
                        // number "123".
                        val trainType = trainTypeAndNo.replace("[0-9]+".toRegex(), "")
                        leg.trainType = trainType
                        // Any type that contains the character 區 is marked as non-express, and
                        // every other type is marked as express.
                        leg.isExpress = !trainType.contains("區")
                        leg.trainNo = trainTypeAndNo.replace(trainType, "")
                        var cell = HCStringTools.removeBeforeFirst(legRow, "</td>")
                        leg.departure = HCStringTools.substringFromThenTo(cell, "class=\"time\">", "</span>")
                        cell = HCStringTools.removeBeforeFirst(cell, "</span>")
                        leg.fromStationName = HCStringTools.substringFromThenTo(cell, "class=\"location\">", "</span>")
                        // Skips two cells to reach the arrival cell, whose time and location spans
                        // are read the same way as the departure cell's.
                        cell = HCStringTools.removeBeforeFirst(HCStringTools.removeBeforeFirst(cell, "</td>"), "</td>")
                        leg.arrive = HCStringTools.substringFromThenTo(cell, "class=\"time\">", "</span>")
                        cell = HCStringTools.removeBeforeFirst(cell, "</span>")
                        leg.toStationName = HCStringTools.substringFromThenTo(cell, "class=\"location\">", "</span>")
                        val symbolCells = HCStringTools.removeBeforeFirst(HCStringTools.removeBeforeFirst(cell, "</td>"), "</td>")
                        val stopSign = HCStringTools.substringFromThenTo(symbolCells, "<td class=\"symbol\" width=\"30%\">", "</td>")
                        // A status is recorded only when the symbol cell contains the 停駛 text;
                        // otherwise it is set to an empty string rather than left null.
                        if (stopSign.contains("停駛")) {
                            leg.status = HCStringTools.substringFromTo(stopSign, "<span>", "</span>")
                        } else {
                            leg.status = ""
                        }
                        var imageCells = symbolCells
                        val images = ArrayList<String>()
                        // Collects the title of each image in the remaining cells; each pass cuts
                        // past the next "alt=" so that the following image is found.
                        while (imageCells.contains("img")) {
                            val title = HCStringTools.substringFromThenTo(imageCells, "title=\"", "\"")
                            title?.let {
                                images.add(it)
                            }
                            imageCells = HCStringTools.removeBeforeFirst(imageCells, "alt=")
                        }
                        leg.note = images
                        // Advances by one row so that the loop condition looks at the next
                        // detail-column row.
                        legRows = HCStringTools.removeBeforeFirst(legRows, "</tr>")
                        // List plus element builds a new list for each leg, appending it to the
                        // legs read so far.
                        itinerary.transfers = itinerary.transfers!! + leg
                    }
                    rows = HCStringTools.removeBeforeFirst(afterSummary, "</table>")
                    models.add(itinerary)
                }
            }
        }

        return models
    }

    /**
     * Returns the MD5 of the string's UTF-8 bytes as lowercase hex, and the callers uppercase it
     * for the sign header.
     */
    fun md5(input: String): String {
        val bytes = input.toByteArray()
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(bytes)
        // Signum 1 makes the digest a non-negative number, so toString(16) never adds a minus
        // sign.
        val bigInt = BigInteger(1, digest)
        var md5 = bigInt.toString(16)

        // toString drops leading zero digits; a digest that starts with byte 0x0f yields 31
        // characters, so one zero is prepended to restore the full 32.
        while (md5.length < 32) {
            md5 = "0$md5"
        }

        return md5
    }

    companion object {
        // 物件建構
        val sharedInstance = ApiService()

        /**
         * The setting trainschedule.server (a system property such as http://127.0.0.1:8080)
         * replaces the scheme, host and port of every server URL; unset, the URL stays as written.
         */
        @JvmStatic
        fun serverUrl(url: String): String {
            val server = System.getProperty("trainschedule.server") ?: return url
            return url.replaceFirst(Regex("^[a-z]+://[^/]+"), server.trimEnd('/'))
        }
    }
}
