/*
 * Renders the daily task list widget from an image file whose path is stored per member and per
 * calendar day. updateWidget requires a member id, records it through MemberConfigStore, then
 * resolves today's path with getDailyTaskListPath. If that file exists it shows the decoded
 * bitmap; otherwise it calls applyContent to show a message over an optional placeholder image.
 * Every path finishes with setRefreshIntent wiring a tap to MainActivity, then updateAppWidget
 * pushing the built RemoteViews.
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

object DailyTaskListWidget {

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, WidgetLayouts.TASK_LIST)

        val memberId = WidgetSettings.getMemberId(context)
        if (memberId == null) {
            applyContent(context, views, context.getString(WidgetStrings.CONFIG_REQUIRED))
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        MemberConfigStore.save(context, "HsMemberConfigTaskList", memberId)

        val path = getDailyTaskListPath(context)
        val file = path?.let { File(it) }

        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.TASK_LIST, bitmap)
            // Hiding the fallback text only on success lets the image show unobstructed.
            views.setViewVisibility(WidgetIds.TASK_LIST_FALLBACK, View.GONE)
        } else {
            applyContent(context, views, context.getString(WidgetStrings.DATA_UNAVAILABLE))
        }

        setRefreshIntent(context, views)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun getDailyTaskListPath(context: Context): String? {
        val prefs = d_2.g.b(context)
        val memberId = WidgetSettings.getMemberId(context)
        // LocalDate.now uses the device's default time zone, so the key changes at local midnight
        // and yesterday's entry is no longer found; for member m1 the key reads DailyTaskList_m1_
        // followed by year, month and day joined by underscores.
        val dateKey = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd"))
        return prefs.getString("DailyTaskList_${memberId}_${dateKey}", null)
    }

    @JvmStatic
    fun applyContent(context: Context, views: RemoteViews, message: String) {
        val file = WidgetSettings.getImagePath(context, "DailyTaskList")?.let { File(it) }
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.TASK_LIST, bitmap)
        }
        views.setViewVisibility(WidgetIds.TASK_LIST_FALLBACK, View.VISIBLE)
        views.setTextViewText(WidgetIds.TASK_LIST_FALLBACK, message)
        // A color string that Color.parseColor cannot parse makes it throw; the exception is
        // swallowed and the text keeps its layout color.
        WidgetSettings.getFontColor(context)?.let { color ->
            try {
                views.setTextColor(
                    WidgetIds.TASK_LIST_FALLBACK,
                    Color.parseColor(color)
                )
            } catch (e: Exception) {}
        }
        setRefreshIntent(context, views)
    }

    @JvmStatic
    fun setRefreshIntent(context: Context, views: RemoteViews) {
        val memberId = WidgetSettings.getMemberId(context)
        val intent = c_2.a(
            context,
            MainActivity::class.java,
            Uri.parse("HsTaskList://refresh?memberId=${memberId ?: ""}&message=refresh&homeWidget")
        )
        views.setOnClickPendingIntent(WidgetIds.TASK_LIST, intent)
    }
}
