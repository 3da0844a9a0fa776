package com.teadoku.hs

import android.appwidget.AppWidgetProvider
import app.widget.WidgetIds
import app.widget.WidgetLayouts

/**
 * One widget kind as the host adds it: its provider, its layout, its image and message views, and
 * its name in the settings images.
 */
data class WidgetKind(
    val provider: Class<out AppWidgetProvider>,
    val layout: Int,
    val image: Int,
    val text: Int,
    val name: String
) {
    companion object {
        val BALANCE_TREND = WidgetKind(
            HsBalanceTrend::class.java, WidgetLayouts.BALANCE_TREND,
            WidgetIds.BALANCE_TREND, WidgetIds.BALANCE_TREND_FALLBACK, "BalanceTrend"
        )
        val TASK_LIST = WidgetKind(
            HsTaskList::class.java, WidgetLayouts.TASK_LIST,
            WidgetIds.TASK_LIST, WidgetIds.TASK_LIST_FALLBACK, "DailyTaskList"
        )
        val GIFT = WidgetKind(
            HsGift::class.java, WidgetLayouts.GIFT, WidgetIds.GIFT, WidgetIds.GIFT_FALLBACK, "Gift"
        )
        val PRODUCTIVITY = WidgetKind(
            HsProductivity::class.java, WidgetLayouts.PRODUCTIVITY,
            WidgetIds.PRODUCTIVITY, WidgetIds.PRODUCTIVITY_FALLBACK, "Productivity"
        )
        val TASK_DAILY = WidgetKind(
            HsTaskDaily::class.java, WidgetLayouts.TASK_DAILY,
            WidgetIds.TASK_DAILY, WidgetIds.TASK_DAILY_FALLBACK, "TaskDaily"
        )
        val TASK_MONTHLY = WidgetKind(
            HsTaskMonthly::class.java, WidgetLayouts.TASK_MONTHLY,
            WidgetIds.TASK_MONTHLY, WidgetIds.TASK_MONTHLY_FALLBACK, "TaskMonthly"
        )

        /** In the order the start adds them, so their widget ids are 1 to 6. */
        val ALL = listOf(BALANCE_TREND, TASK_LIST, GIFT, PRODUCTIVITY, TASK_DAILY, TASK_MONTHLY)
    }
}
