package app.widget

import com.teadoku.hs.R

/**
 * The messages a widget shows in place of its image.
 */
object WidgetStrings {
    val CONFIG_REQUIRED = R.string.config_required
    val DATA_UNAVAILABLE = R.string.data_unavailable
    val GIFT_ITEM_NOT_SELECTED = R.string.gift_item_not_selected
    val NO_TITLE = R.string.no_title
}
