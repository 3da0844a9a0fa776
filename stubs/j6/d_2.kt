// Stand-in for a class of the app's home-widget plugin, which can't be had here. It gives the
// widget data store that the app and its widgets share.
package j6

import android.content.Context
import android.content.SharedPreferences

object d_2 {

    object g {

        /** The widget data store. */
        fun b(context: Context): SharedPreferences =
            context.getSharedPreferences("HomeWidgetData", Context.MODE_PRIVATE)
    }
}
