/*
 * Forwards the launcher's update requests for the balance trend widget to BalanceTrendWidget, with
 * one call per widget id so each instance redraws on its own.
 */
package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.BalanceTrendWidget

/**
 * The launcher's provider of the balance trend widget.
 */
class HsBalanceTrend : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { BalanceTrendWidget.update(context, appWidgetManager, it) }
    }
}
