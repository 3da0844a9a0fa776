/*
 * Forwards the launcher's update requests for the task monthly widget to TaskMonthlyWidget, with
 * one call per widget id so each instance redraws on its own.
 */
package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.TaskMonthlyWidget

/**
 * The launcher's provider of the task monthly widget.
 */
class HsTaskMonthly : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { TaskMonthlyWidget.updateWidget(context, appWidgetManager, it) }
    }
}
