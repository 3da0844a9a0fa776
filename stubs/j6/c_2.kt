// Stand-in for a class of the app's home-widget plugin, which can't be had here. It makes the
// tap intent that the widgets set on their images.
package j6

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

object c_2 {

    /** An immutable PendingIntent that opens [activityClass] with [uri] as its data. */
    fun a(context: Context, activityClass: Class<*>, uri: Uri): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            Intent(context, activityClass).setData(uri),
            PendingIntent.FLAG_IMMUTABLE
        )
}
