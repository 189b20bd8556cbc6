/*
 * Android extension helpers for opening links and showing a dialog, callable from Java as static
 * methods of HCOpenLinkHelper. openGooglePlayMarket tries the market: scheme first and falls back
 * to the web store page. showTwoButtonAlert wires each button to its own callback.
 */
@file:JvmName("HCOpenLinkHelper")

package com.cyvivia.trainschedule.utilities

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openWebSite(url: String?) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(intent)
}

fun Context.openGooglePlayMarket(appPackageName: String) {
    try {
        // If no installed app handles the market: URI, ActivityNotFoundException sends control to
        // the https fallback.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
    } catch (anfe: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
    }
}

fun Activity.showTwoButtonAlert(title: String?, message: String?, okButton: String,
                                okCallback: () -> Unit, cancelButton: String, cancelCallback: () -> Unit) {
    val builder = AlertDialog.Builder(this)
    builder.setPositiveButton(okButton) { dialog, which ->
        okCallback()
    }
    builder.setNegativeButton(cancelButton) { dialog, which ->
        cancelCallback()
    }
    // Title and message are set only when non-null, so passing null leaves that part out of the
    // dialog.
    title?.let {
        builder.setTitle(title)
    }
    message?.let {
        builder.setMessage(message)
    }
    builder.show()
}
