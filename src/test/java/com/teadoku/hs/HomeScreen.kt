package com.teadoku.hs

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import j6.d_2
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the widgets with Robolectric as their host. It loads the widget data store from the file
 * named by -DwidgetData (lines key=value), adds one widget of each kind and prints what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreen {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val editor = d_2.g.b(app).edit()
        System.getProperty("widgetData")?.let { File(it).readLines() }.orEmpty()
            .filter { '=' in it }
            .forEach { editor.putString(it.substringBefore('='), it.substringAfter('=')) }
        editor.commit()

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        for (kind in WidgetKind.ALL) {
            val id = widgets.createWidget(kind.provider, kind.layout)
            val view = widgets.getViewFor(id)
            val message = view.requireViewById<TextView>(kind.text)
            val image = view.requireViewById<ImageView>(kind.image)
            image.performClick()
            println(
                "${kind.provider.simpleName} id=$id message=\"${message.text}\"" +
                    " shown=${message.visibility == View.VISIBLE} image=${image.drawable != null}" +
                    " tap=${shadowOf(app).nextStartedActivity?.dataString}"
            )
        }
    }
}
