package app.widget

import android.content.Context
import j6.d_2

/**
 * Reads the item that the app chose for one widget instance. It is stored under the provider's
 * key and the widget id, e.g. "com.teadoku.hs.HsGift_12".
 */
object GiftIdResolver {

    @JvmStatic
    fun getGiftId(context: Context, appWidgetId: Int, key: String): String? =
        d_2.g.b(context).getString("${key}_$appWidgetId", null)
}
