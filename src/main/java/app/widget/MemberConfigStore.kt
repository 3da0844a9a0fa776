package app.widget

import android.content.Context
import j6.d_2

/**
 * Records in the widget data store which member a widget kind needs images for. One member is
 * kept per key.
 */
object MemberConfigStore {

    @JvmStatic
    fun save(context: Context, key: String, value: String) {
        d_2.g.b(context).edit().putString(key, value).apply()
    }
}
