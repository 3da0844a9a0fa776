package app.widget

import android.content.Context
import j6.d_2

/**
 * Settings that the app writes into the widget data store. Each is null when unset.
 */
object WidgetSettings {

    @JvmStatic
    fun getMemberId(context: Context): String? = d_2.g.b(context).getString("memberId", null)

    /** The settings image for a widget kind such as "Gift", stored under "settingsImage_Gift". */
    @JvmStatic
    fun getImagePath(context: Context, name: String): String? =
        d_2.g.b(context).getString("settingsImage_$name", null)

    /** A colour string such as "#FF0000". */
    @JvmStatic
    fun getFontColor(context: Context): String? = d_2.g.b(context).getString("fontColor", null)
}
