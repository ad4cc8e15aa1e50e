/*
 * Feeds each received layout into the channel with trySend, which never suspends; a failed send is
 * ignored.
 */
package androidx.window.layout

import androidx.core.util.Consumer
import kotlinx.coroutines.channels.Channel

internal class u(private val a: Channel<WindowLayoutInfo>) : Consumer<WindowLayoutInfo> {

    override fun accept(info: WindowLayoutInfo) {
        a.trySend(info)
    }
}
