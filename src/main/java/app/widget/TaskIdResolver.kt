package app.widget

import android.content.Context

/**
 * Reads the task that the app chose for one widget instance, stored as the gift choice is.
 */
object TaskIdResolver {

    @JvmStatic
    fun getTaskId(context: Context, appWidgetId: Int, key: String): String? =
        GiftIdResolver.getGiftId(context, appWidgetId, key)
}
