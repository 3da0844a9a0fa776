/*
 * Renders a per-task monthly widget, bound per widget instance to a task id resolved from
 * appWidgetId. updateWidget needs a member id and then a task id, and shows the config-required or
 * no-title message when either is missing. Otherwise it records memberId|taskId through
 * TaskConfigStore under the monthly config key and reads an image path keyed by task, member and
 * date. The path lookup and setRefreshIntent each resolve the task id again from the same
 * appWidgetId, so the image and the tap target refer to one task. Every path ends with
 * updateAppWidget after setRefreshIntent has wired the tap.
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

object TaskMonthlyWidget {

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, WidgetLayouts.TASK_MONTHLY)

        val memberId = WidgetSettings.getMemberId(context)
        if (memberId == null) {
            applyContent(context, views, context.getString(WidgetStrings.CONFIG_REQUIRED), appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        // The third argument differs from the daily widget's, so the two widget types pass
        // distinct keys to the same resolver.
        val taskId = TaskIdResolver.getTaskId(context, appWidgetId, "com.teadoku.hs.HsTaskMonthly")

        if (taskId == null) {
            applyContent(context, views, context.getString(WidgetStrings.NO_TITLE), appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        // For member m1 and task t3 the stored value is m1|t3, written only after both null checks
        // pass.
        TaskConfigStore.save(context, "HsMemberTaskConfigMonthly", "$memberId|$taskId")

        val path = getTaskMonthlyPath(context, appWidgetId)
        val file = path?.let { File(it) }

        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.TASK_MONTHLY, bitmap)
            views.setViewVisibility(WidgetIds.TASK_MONTHLY_FALLBACK, View.GONE)
        } else {
            applyContent(context, views, context.getString(WidgetStrings.DATA_UNAVAILABLE), appWidgetId)
        }

        setRefreshIntent(context, views, appWidgetId)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun getTaskMonthlyPath(context: Context, appWidgetId: Int): String? {
        val prefs = d_2.g.b(context)
        val memberId = WidgetSettings.getMemberId(context)
        val taskId = TaskIdResolver.getTaskId(context, appWidgetId, "com.teadoku.hs.HsTaskMonthly")
        // The date key is the full day in yyyy_MM_dd form, so TaskMonthly_t3_m1_ plus year, month
        // and day names a new entry each day.
        val dateKey = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd"))
        return prefs.getString("TaskMonthly_${taskId}_${memberId}_${dateKey}", null)
    }

    @JvmStatic
    fun applyContent(context: Context, views: RemoteViews, message: String, appWidgetId: Int) {
        val file = WidgetSettings.getImagePath(context, "TaskMonthly")?.let { File(it) }
        // If the placeholder file is missing, the image view stays as the layout defines it while
        // the message still shows.
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.TASK_MONTHLY, bitmap)
        }
        views.setViewVisibility(WidgetIds.TASK_MONTHLY_FALLBACK, View.VISIBLE)
        views.setTextViewText(WidgetIds.TASK_MONTHLY_FALLBACK, message)
        WidgetSettings.getFontColor(context)?.let { color ->
            try {
                views.setTextColor(
                    WidgetIds.TASK_MONTHLY_FALLBACK,
                    Color.parseColor(color)
                )
            } catch (e: Exception) {}
        }
        setRefreshIntent(context, views, appWidgetId)
    }

    @JvmStatic
    fun setRefreshIntent(context: Context, views: RemoteViews, appWidgetId: Int) {
        val memberId = WidgetSettings.getMemberId(context)
        val taskId = TaskIdResolver.getTaskId(context, appWidgetId, "com.teadoku.hs.HsTaskMonthly")
        val intent = c_2.a(
            context,
            MainActivity::class.java,
            Uri.parse("HsTaskMonthly://refresh?taskId=${taskId ?: ""}&memberId=${memberId ?: ""}&message=refresh&homeWidget")
        )
        views.setOnClickPendingIntent(WidgetIds.TASK_MONTHLY, intent)
    }
}
