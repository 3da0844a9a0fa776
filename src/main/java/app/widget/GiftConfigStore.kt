package app.widget

import android.content.Context
import j6.d_2

/**
 * Records in the widget data store the "memberId|itemId" pairs that a widget kind needs images
 * for. Every pair saved under a key stays, so two widgets of one kind showing different items are
 * both recorded.
 */
object GiftConfigStore {

    @JvmStatic
    fun save(context: Context, key: String, value: String) {
        val prefs = d_2.g.b(context)
        val pairs = prefs.getStringSet(key, emptySet()).orEmpty() + value
        prefs.edit().putStringSet(key, pairs).apply()
    }
}
