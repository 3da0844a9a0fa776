/*
 * Forwards the launcher's update requests for the productivity widget to ProductivityWidget, with
 * one call per widget id so each instance redraws on its own.
 */
package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.ProductivityWidget

/**
 * The launcher's provider of the productivity widget.
 */
class HsProductivity : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { ProductivityWidget.updateWidget(context, appWidgetManager, it) }
    }
}
