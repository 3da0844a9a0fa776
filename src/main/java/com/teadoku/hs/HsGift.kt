/*
 * Sends each gift widget id to GiftWidget. The class name must match the refresh link's scheme,
 * because MainActivity builds the provider's name from it.
 */
package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.GiftWidget

/**
 * The launcher's provider of the gift widget.
 */
class HsGift : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { GiftWidget.updateWidget(context, appWidgetManager, it) }
    }
}
