package app.widget

import com.teadoku.hs.R

/**
 * The layout of each widget kind, each holding its image and its fallback text.
 */
object WidgetLayouts {
    val BALANCE_TREND = R.layout.widget_balance_trend
    val TASK_LIST = R.layout.widget_task_list
    val GIFT = R.layout.widget_gift
    val PRODUCTIVITY = R.layout.widget_productivity
    val TASK_DAILY = R.layout.widget_task_daily
    val TASK_MONTHLY = R.layout.widget_task_monthly
}
