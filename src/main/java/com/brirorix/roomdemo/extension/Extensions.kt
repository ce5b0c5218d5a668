/*
 * Two small helpers: a short toast, and a store link built from the running package name;
 * startActivity throws ActivityNotFoundException where no app handles market: links.
 */
package com.brirorix.roomdemo.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun showToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

// Opens this app's page in the store.
fun rateApp(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
}
