package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.DailyTaskListWidget

/**
 * The launcher's provider of the daily task list widget.
 */
class HsTaskList : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { DailyTaskListWidget.updateWidget(context, appWidgetManager, it) }
    }
}
