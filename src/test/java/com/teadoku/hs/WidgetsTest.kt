/*
 * Drives every widget kind through Robolectric's widget manager. store() seeds the shared widget
 * data store, and add() creates a widget, records its chosen item and runs the provider's update,
 * after which the checks read the host's rendered views. The tests expect an image under the key
 * each kind reads (member, item, today's date), a fallback message when the member, item or image
 * is missing, the font colour to apply, a tap to redraw through MainActivity, and each update to
 * save its member or pair config.
 */
package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.widget.WidgetStrings
import j6.d_2
import java.awt.image.BufferedImage
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * Holds the PNG files that image() writes, and removes them after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private val store = d_2.g.b(app)
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Written as underscored year, month and day, the suffix of the dated image keys such as
     * "DailyTaskList_42_<today>".
     */
    private val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM_dd"))

    /**
     * Uses commit rather than apply so the values are written before the next update reads the
     * store.
     */
    private fun store(vararg entries: Pair<String, String>) {
        store.edit().apply { entries.forEach { putString(it.first, it.second) } }.commit()
    }

    /**
     * Writes a real 2x2 RGB PNG so the widget has a decodable image; nanoTime keeps the names
     * distinct when one test makes several files.
     */
    private fun image(): String =
        tmp.newFile("${System.nanoTime()}.png").also {
            ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it)
        }.path

    /** Adds a widget, chooses [item] for it as the app would, and has the host update it. */
    private fun add(kind: WidgetKind, item: String = "7"): Int {
        // Creating the widget already runs its update before any item is stored, as the tests that
        // read messages straight after createWidget show, so onUpdate is called again below.
        val id = widgets.createWidget(kind.provider, kind.layout)
        // The key is the provider's full class name plus the widget id, e.g.
        // "com.teadoku.hs.HsGift_3".
        store("${kind.provider.name}_$id" to item)
        widgets.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        return id
    }

    private fun text(kind: WidgetKind, id: Int) = widgets.getViewFor(id).requireViewById<TextView>(kind.text)

    private fun showsImage(kind: WidgetKind, id: Int) =
        widgets.getViewFor(id).requireViewById<ImageView>(kind.image).drawable != null

    private fun assertShowsImage(kind: WidgetKind) {
        val id = add(kind)
        assertTrue(showsImage(kind, id))
        assertEquals(View.GONE, text(kind, id).visibility)
    }

    @Test
    fun balanceTrendShowsTheUsersImage() {
        // Balance trend images are keyed by userId, not by memberId.
        store("memberId" to "42", "userId" to "u1", "BalanceTrend_u1" to image())
        assertShowsImage(WidgetKind.BALANCE_TREND)
    }

    @Test
    fun dailyTaskListShowsTodaysImage() {
        store("memberId" to "42", "DailyTaskList_42_$today" to image())
        assertShowsImage(WidgetKind.TASK_LIST)
    }

    @Test
    fun giftShowsTheChosenGiftsImage() {
        // Item 7, the default of add(), comes before member 42 in the key.
        store("memberId" to "42", "Gift_7_42" to image())
        assertShowsImage(WidgetKind.GIFT)
    }

    @Test
    fun productivityShowsTodaysImage() {
        store("memberId" to "42", "Productivity_42_$today" to image())
        assertShowsImage(WidgetKind.PRODUCTIVITY)
    }

    @Test
    fun taskDailyShowsTheChosenTasksImageForToday() {
        // The key is the item, then the member, then today's date.
        store("memberId" to "42", "TaskDaily_7_42_$today" to image())
        assertShowsImage(WidgetKind.TASK_DAILY)
    }

    @Test
    fun taskMonthlyShowsTheChosenTasksImageForToday() {
        store("memberId" to "42", "TaskMonthly_7_42_$today" to image())
        assertShowsImage(WidgetKind.TASK_MONTHLY)
    }

    @Test
    fun tapOpensMainActivityWhichRedrawsTheWidget() {
        store("memberId" to "42")
        val kind = WidgetKind.GIFT
        val id = add(kind)
        widgets.getViewFor(id).requireViewById<View>(kind.image).performClick()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // The link's scheme names the provider, and its host "refresh" is what MainActivity acts
        // on.
        assertEquals("HsGift://refresh?giftId=7&memberId=42&message=refresh&homeWidget", tap.dataString)

        // Robolectric hands an explicit broadcast to every receiver of its action, Android only to
        // the named one.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filter { it !is HsGift }.forEach(app::unregisterReceiver)
        // The image is stored only after the first draw, so seeing it below proves that the widget
        // was redrawn.
        store("Gift_7_42" to image())
        // create() runs onCreate on the tap's intent, which broadcasts an update to every HsGift
        // widget.
        Robolectric.buildActivity(MainActivity::class.java, tap).create()
        // Delivers the queued update broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(showsImage(kind, id))
        assertEquals(View.GONE, text(kind, id).visibility)
    }

    @Test
    fun withoutMemberEachWidgetAsksForConfigAndSavesNothing() {
        for (kind in WidgetKind.ALL) {
            val id = widgets.createWidget(kind.provider, kind.layout)
            assertEquals(app.getString(WidgetStrings.CONFIG_REQUIRED), text(kind, id).text.toString())
        }
        // An empty store proves that no config key was written.
        assertEquals(emptyMap<String, Any>(), store.all)
    }

    @Test
    fun withoutChosenItemGiftAndTaskWidgetsSaySoAndSaveNothing() {
        store("memberId" to "42")
        val gift = WidgetKind.GIFT
        val giftId = widgets.createWidget(gift.provider, gift.layout)
        assertEquals(app.getString(WidgetStrings.GIFT_ITEM_NOT_SELECTED), text(gift, giftId).text.toString())
        for (kind in listOf(WidgetKind.TASK_DAILY, WidgetKind.TASK_MONTHLY)) {
            val id = widgets.createWidget(kind.provider, kind.layout)
            assertEquals(app.getString(WidgetStrings.NO_TITLE), text(kind, id).text.toString())
        }
        // Only the member written above remains.
        assertEquals(setOf("memberId"), store.all.keys)
    }

    @Test
    fun withoutImageEachWidgetShowsDataUnavailableOverTheSettingsImageInTheFontColour() {
        store("memberId" to "42", "fontColor" to "#FF0000")
        for (kind in WidgetKind.ALL) {
            store("settingsImage_${kind.name}" to image())
            val id = add(kind)
            val text = text(kind, id)
            assertEquals(app.getString(WidgetStrings.DATA_UNAVAILABLE), text.text.toString())
            assertEquals(View.VISIBLE, text.visibility)
            // "#FF0000" parses to Color.RED.
            assertEquals(Color.RED, text.currentTextColor)
            assertTrue(showsImage(kind, id))
        }
    }

    @Test
    fun badFontColourLeavesTheLayoutColour() {
        store("fontColor" to "not a colour")
        for (kind in WidgetKind.ALL) {
            val id = widgets.createWidget(kind.provider, kind.layout)
            // This is the text colour that the layout itself sets.
            assertEquals(0xFF212121.toInt(), text(kind, id).currentTextColor)
        }
    }

    @Test
    fun updatesRecordTheirMemberOrPairConfig() {
        store("memberId" to "42")
        WidgetKind.ALL.forEach { add(it) }
        // A second gift widget with item 8 shows that the gift set keeps both pairs, while each
        // member key holds one value.
        add(WidgetKind.GIFT, "8")
        for (key in listOf("HsMemberConfigBalanceTrend", "HsMemberConfigTaskList", "HsMemberConfigProductivity")) {
            assertEquals("42", store.getString(key, null))
        }
        assertEquals(setOf("42|7", "42|8"), store.getStringSet("HsMemberGiftConfig", null))
        assertEquals(setOf("42|7"), store.getStringSet("HsMemberTaskConfigDaily", null))
        assertEquals(setOf("42|7"), store.getStringSet("HsMemberTaskConfigMonthly", null))
    }
}
