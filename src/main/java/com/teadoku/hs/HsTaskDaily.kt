/*
 * Forwards the launcher's update requests for the task daily widget to TaskDailyWidget, with one
 * call per widget id so each instance redraws on its own.
 */
package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.TaskDailyWidget

/**
 * The launcher's provider of the task daily widget.
 */
class HsTaskDaily : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { TaskDailyWidget.updateWidget(context, appWidgetManager, it) }
    }
}
