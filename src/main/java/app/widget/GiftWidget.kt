/*
 * Renders a gift widget whose content depends on both the member and a gift id resolved per widget
 * instance. updateWidget stops early with a message if either id is missing, stores the pair as
 * memberId|giftId through GiftConfigStore, then looks up an image path keyed by both ids.
 * getGiftPath and setRefreshIntent each resolve the gift id again from appWidgetId rather than
 * receiving it as an argument, so each widget instance shows and refreshes its own gift.
 * applyContent shows a message over an optional placeholder image and also wires the refresh tap.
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

object GiftWidget {

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, WidgetLayouts.GIFT)

        val memberId = WidgetSettings.getMemberId(context)
        if (memberId == null) {
            applyContent(context, views, context.getString(WidgetStrings.CONFIG_REQUIRED), appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        // The resolver is keyed by appWidgetId, so two gift widgets placed side by side can each
        // resolve to a different gift.
        val giftId = GiftIdResolver.getGiftId(context, appWidgetId, "com.teadoku.hs.HsGift")

        if (giftId == null) {
            applyContent(context, views, context.getString(WidgetStrings.GIFT_ITEM_NOT_SELECTED), appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        // For member m1 and gift g7 the saved value is m1|g7; this step is reached only when both
        // ids are non-null.
        GiftConfigStore.save(context, "HsMemberGiftConfig", "$memberId|$giftId")

        val path = getGiftPath(context, appWidgetId)
        val file = path?.let { File(it) }

        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.GIFT, bitmap)
            views.setViewVisibility(WidgetIds.GIFT_FALLBACK, View.GONE)
        } else {
            applyContent(context, views, context.getString(WidgetStrings.DATA_UNAVAILABLE), appWidgetId)
        }

        setRefreshIntent(context, views, appWidgetId)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun getGiftPath(context: Context, appWidgetId: Int): String? {
        val prefs = d_2.g.b(context)
        val memberId = WidgetSettings.getMemberId(context)
        val giftId = GiftIdResolver.getGiftId(context, appWidgetId, "com.teadoku.hs.HsGift")
        // The gift id comes first in the key, so the same example looks up Gift_g7_m1.
        return prefs.getString("Gift_${giftId}_${memberId}", null)
    }

    @JvmStatic
    fun applyContent(context: Context, views: RemoteViews, message: String, appWidgetId: Int) {
        val file = WidgetSettings.getImagePath(context, "Gift")?.let { File(it) }
        if (file?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            views.setImageViewBitmap(WidgetIds.GIFT, bitmap)
        }
        views.setViewVisibility(WidgetIds.GIFT_FALLBACK, View.VISIBLE)
        views.setTextViewText(WidgetIds.GIFT_FALLBACK, message)
        WidgetSettings.getFontColor(context)?.let { color ->
            try {
                views.setTextColor(
                    WidgetIds.GIFT_FALLBACK,
                    Color.parseColor(color)
                )
            } catch (e: Exception) {}
        }
        setRefreshIntent(context, views, appWidgetId)
    }

    @JvmStatic
    fun setRefreshIntent(context: Context, views: RemoteViews, appWidgetId: Int) {
        val memberId = WidgetSettings.getMemberId(context)
        val giftId = GiftIdResolver.getGiftId(context, appWidgetId, "com.teadoku.hs.HsGift")
        val intent = c_2.a(
            context,
            MainActivity::class.java,
            Uri.parse("HsGift://refresh?giftId=${giftId ?: ""}&memberId=${memberId ?: ""}&message=refresh&homeWidget")
        )
        views.setOnClickPendingIntent(WidgetIds.GIFT, intent)
    }
}
