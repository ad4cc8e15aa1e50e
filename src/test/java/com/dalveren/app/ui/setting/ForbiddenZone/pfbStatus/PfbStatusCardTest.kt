package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.ixtefen.reactpush.util.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PfbStatusCardTest {
    @Test
    fun rowShowsMessageAndTellsStatesApart() {
        val card = PfbStatusCard(RuntimeEnvironment.getApplication())
        card.onFinishInflate()
        card.setStatusView(PfbStatusItem("PFB Selected ", SyncStatus.PROGRESS))
        assertEquals("PFB Selected ", card.messageView.text.toString())
        val progressText = card.statusView.text.toString()
        val progressColor = card.statusView.currentTextColor
        card.setStatusView(PfbStatusItem("download", SyncStatus.SYNC_FAILED))
        assertEquals("download", card.messageView.text.toString())
        assertNotEquals(progressText, card.statusView.text.toString())
        assertNotEquals(progressColor, card.statusView.currentTextColor)
    }
}
