package app.widget

import com.teadoku.hs.R

/**
 * View ids in the widget layouts. Each plain id is the image, which is also the tap target; each
 * `_FALLBACK` id is the message text shown over it.
 */
object WidgetIds {
    val BALANCE_TREND = R.id.balance_trend
    val BALANCE_TREND_FALLBACK = R.id.balance_trend_fallback
    val TASK_LIST = R.id.task_list
    val TASK_LIST_FALLBACK = R.id.task_list_fallback
    val GIFT = R.id.gift
    val GIFT_FALLBACK = R.id.gift_fallback
    val PRODUCTIVITY = R.id.productivity
    val PRODUCTIVITY_FALLBACK = R.id.productivity_fallback
    val TASK_DAILY = R.id.task_daily
    val TASK_DAILY_FALLBACK = R.id.task_daily_fallback
    val TASK_MONTHLY = R.id.task_monthly
    val TASK_MONTHLY_FALLBACK = R.id.task_monthly_fallback
}
