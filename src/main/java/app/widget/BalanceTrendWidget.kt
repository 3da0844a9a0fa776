/*
 * Renders the balance trend home screen widget from an image file whose path is read from stored
 * preferences. updateWidget reads the member id, records it through MemberConfigStore, looks up
 * the image path stored under the current user id, and either shows the decoded bitmap or falls
 * back to applyContent with a message. Both updateWidget and applyContent call setRefreshIntent,
 * so every path leaves the image view wired to open MainActivity with a refresh URI. The
 * RemoteViews object is changed in place and reaches the launcher only when
 * appWidgetManager.updateAppWidget is called at the end of each path.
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

object BalanceTrendWidget {

    @JvmStatic
    fun update(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        updateWidget(context, appWidgetManager, appWidgetId)
    }

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, WidgetLayouts.BALANCE_TREND)

        val memberId = WidgetSettings.getMemberId(context)
        // Without a member id nothing else is looked up: the config-required message is shown and
        // pushed at once.
        if (memberId == null) {
            applyContent(context, views, context.getString(WidgetStrings.CONFIG_REQUIRED))
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        MemberConfigStore.save(context, "HsMemberConfigBalanceTrend", memberId)

        val path = getBalanceTrendPath(context)
        val file = path?.let { File(it) }
        // A null path and a path to a missing file both take the else branch; the fallback view is
        // hidden only on success, so the message never covers a loaded image.
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.BALANCE_TREND, bitmap)
            views.setViewVisibility(WidgetIds.BALANCE_TREND_FALLBACK, View.GONE)
        } else {
            applyContent(context, views, context.getString(WidgetStrings.DATA_UNAVAILABLE))
        }

        setRefreshIntent(context, views)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun getBalanceTrendPath(context: Context): String? {
        val prefs = d_2.g.b(context)
        val userId = prefs.getString("userId", null)
        return prefs.getString("BalanceTrend_$userId", null)
    }

    @JvmStatic
    fun applyContent(context: Context, views: RemoteViews, message: String) {
        val file = WidgetSettings.getImagePath(context, "BalanceTrend")?.let { File(it) }
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.BALANCE_TREND, bitmap)
        }
        views.setViewVisibility(WidgetIds.BALANCE_TREND_FALLBACK, View.VISIBLE)
        views.setTextViewText(WidgetIds.BALANCE_TREND_FALLBACK, message)
        WidgetSettings.getFontColor(context)?.let { color ->
            try {
                views.setTextColor(
                    WidgetIds.BALANCE_TREND_FALLBACK,
                    Color.parseColor(color)
                )
            } catch (e: Exception) {}
        }
        setRefreshIntent(context, views)
    }

    @JvmStatic
    fun setRefreshIntent(context: Context, views: RemoteViews) {
        val prefs = d_2.g.b(context)
        val userId = prefs.getString("userId", null)
        val intent = c_2.a(
            context,
            MainActivity::class.java,
            Uri.parse("HsBalanceTrend://refresh?memberId=${userId ?: ""}&message=refresh&homeWidget")
        )
        views.setOnClickPendingIntent(WidgetIds.BALANCE_TREND, intent)
    }
}
