/*
 * Renders the productivity widget from an image file recorded per member and per day. updateWidget
 * requires a member id, saves it under the productivity config key through MemberConfigStore, then
 * resolves today's image path. It either shows the decoded bitmap or delegates to applyContent for
 * a message over an optional placeholder image. setRefreshIntent runs on every path, so the image
 * view always opens MainActivity with a refresh URI. updateAppWidget is the last call on each
 * path, because no change reaches the launcher before it.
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

object ProductivityWidget {

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, WidgetLayouts.PRODUCTIVITY)

        val memberId = WidgetSettings.getMemberId(context)
        // With no member id there is no key to look up, so the config-required message is pushed
        // and the method returns.
        if (memberId == null) {
            applyContent(context, views, context.getString(WidgetStrings.CONFIG_REQUIRED))
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        MemberConfigStore.save(context, "HsMemberConfigProductivity", memberId)

        val path = getProductivityPath(context)
        val file = path?.let { File(it) }

        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.PRODUCTIVITY, bitmap)
            views.setViewVisibility(WidgetIds.PRODUCTIVITY_FALLBACK, View.GONE)
        } else {
            applyContent(context, views, context.getString(WidgetStrings.DATA_UNAVAILABLE))
        }

        setRefreshIntent(context, views)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun getProductivityPath(context: Context): String? {
        val prefs = d_2.g.b(context)
        val memberId = WidgetSettings.getMemberId(context)
        // The date part is the device's current local date formatted as yyyy_MM_dd, so member m1's
        // key reads Productivity_m1_ plus year, month and day. A new day yields a new key, and the
        // previous image is no longer found.
        val dateKey = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd"))
        return prefs.getString("Productivity_${memberId}_${dateKey}", null)
    }

    @JvmStatic
    fun applyContent(context: Context, views: RemoteViews, message: String) {
        val file = WidgetSettings.getImagePath(context, "Productivity")?.let { File(it) }
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.PRODUCTIVITY, bitmap)
        }
        views.setViewVisibility(WidgetIds.PRODUCTIVITY_FALLBACK, View.VISIBLE)
        views.setTextViewText(WidgetIds.PRODUCTIVITY_FALLBACK, message)
        WidgetSettings.getFontColor(context)?.let { color ->
            try {
                views.setTextColor(
                    WidgetIds.PRODUCTIVITY_FALLBACK,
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
            Uri.parse("HsProductivity://refresh?memberId=${memberId ?: ""}&message=refresh&homeWidget")
        )
        views.setOnClickPendingIntent(WidgetIds.PRODUCTIVITY, intent)
    }
}
