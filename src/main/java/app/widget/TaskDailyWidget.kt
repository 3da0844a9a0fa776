/*
 * Renders a per-task daily widget, where each widget instance is bound to a task id resolved from
 * its appWidgetId. updateWidget checks the member id and then the task id, showing the
 * config-required or no-title message for whichever is missing. It then saves memberId|taskId
 * through TaskConfigStore and looks up an image keyed by task, member and current date.
 * getTaskDailyPath and setRefreshIntent resolve the task id again from appWidgetId, keeping the
 * lookup and the tap target tied to the same widget instance. applyContent draws a message over an
 * optional placeholder image and always attaches the refresh tap.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.teadoku.hs.MainActivity
import j6.c_2
import j6.d_2
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object TaskDailyWidget {

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, WidgetLayouts.TASK_DAILY)

        val memberId = WidgetSettings.getMemberId(context)
        if (memberId == null) {
            applyContent(context, views, context.getString(WidgetStrings.CONFIG_REQUIRED), appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        val taskId = TaskIdResolver.getTaskId(context, appWidgetId, "com.teadoku.hs.HsTaskDaily")

        // A member without a task bound to this widget gets the no-title message, and nothing is
        // saved in that case.
        if (taskId == null) {
            applyContent(context, views, context.getString(WidgetStrings.NO_TITLE), appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        TaskConfigStore.save(context, "HsMemberTaskConfigDaily", "$memberId|$taskId")

        val path = getTaskDailyPath(context, appWidgetId)
        val file = path?.let { File(it) }

        // Success hides the fallback text, so only the image shows.
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.TASK_DAILY, bitmap)
            views.setViewVisibility(WidgetIds.TASK_DAILY_FALLBACK, View.GONE)
        } else {
            applyContent(context, views, context.getString(WidgetStrings.DATA_UNAVAILABLE), appWidgetId)
        }

        setRefreshIntent(context, views, appWidgetId)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun getTaskDailyPath(context: Context, appWidgetId: Int): String? {
        val prefs = d_2.g.b(context)
        val memberId = WidgetSettings.getMemberId(context)
        val taskId = TaskIdResolver.getTaskId(context, appWidgetId, "com.teadoku.hs.HsTaskDaily")
        val dateKey = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd"))
        // Task, member and date make up the key, so task t3 for member m1 reads TaskDaily_t3_m1_
        // followed by the date in yyyy_MM_dd; each day needs a freshly written entry.
        return prefs.getString("TaskDaily_${taskId}_${memberId}_${dateKey}", null)
    }

    @JvmStatic
    fun applyContent(context: Context, views: RemoteViews, message: String, appWidgetId: Int) {
        val file = WidgetSettings.getImagePath(context, "TaskDaily")?.let { File(it) }
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.TASK_DAILY, bitmap)
        }
        views.setViewVisibility(WidgetIds.TASK_DAILY_FALLBACK, View.VISIBLE)
        views.setTextViewText(WidgetIds.TASK_DAILY_FALLBACK, message)
        WidgetSettings.getFontColor(context)?.let { color ->
            try {
                views.setTextColor(
                    WidgetIds.TASK_DAILY_FALLBACK,
                    Color.parseColor(color)
                )
            } catch (e: Exception) {}
        }
        setRefreshIntent(context, views, appWidgetId)
    }

    @JvmStatic
    fun setRefreshIntent(context: Context, views: RemoteViews, appWidgetId: Int) {
        val memberId = WidgetSettings.getMemberId(context)
        val taskId = TaskIdResolver.getTaskId(context, appWidgetId, "com.teadoku.hs.HsTaskDaily")
        val intent = c_2.a(
            context,
            MainActivity::class.java,
            Uri.parse("HsTaskDaily://refresh?taskId=${taskId ?: ""}&memberId=${memberId ?: ""}&message=refresh&homeWidget")
        )
        views.setOnClickPendingIntent(WidgetIds.TASK_DAILY, intent)
    }
}
