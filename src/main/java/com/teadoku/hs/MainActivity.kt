package com.teadoku.hs

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

/**
 * The app's launcher activity and the target of every widget's tap. The app's own screens are not
 * in this project; here it only handles the widgets' refresh links.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A link such as "HsGift://refresh?..." redraws every widget of provider HsGift from the
        // data now in the store.
        val uri = intent.data ?: return
        if (uri.host != "refresh") return
        val provider = ComponentName(this, "$packageName.${uri.scheme}")
        val ids = AppWidgetManager.getInstance(this).getAppWidgetIds(provider)
        sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
    }
}
