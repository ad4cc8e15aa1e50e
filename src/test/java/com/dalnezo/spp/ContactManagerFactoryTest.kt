package com.dalnezo.spp

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactManagerFactoryTest {

    /** The phone rows of the device's contact book: contact id, name, number. */
    class PhoneRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            rows.forEach { cursor.addRow(it) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val rows = ArrayList<Array<Any?>>()
        }
    }

    private fun names(list: List<Any>) = list.map { (it as ContactsInfo.Contact).let { c -> "${c.name} ${c.phoneNumbers}" } }

    @Test
    fun theRegisteredManagerGivesEachContactWithItsNumbersAndKeepsTheBookUntilAskedToReread() {
        Robolectric.setupContentProvider(PhoneRows::class.java, ContactsContract.AUTHORITY)
        PhoneRows.rows.clear()
        PhoneRows.rows.add(arrayOf(1L, "Ana", "+62 812-3456 (78)"))
        PhoneRows.rows.add(arrayOf(2L, "Budi", "   "))
        PhoneRows.rows.add(arrayOf(1L, "Ana", "+628123456.78"))
        PhoneRows.rows.add(arrayOf(1L, "Ana", "0211 234"))
        val context = RuntimeEnvironment.getApplication()
        val manager = ContactManagerFactory()

        var result: List<Any> = emptyList()
        manager.getContactList(context) { result = it }
        // Budi has no usable number; Ana's two spellings of one number count once.
        assertEquals(listOf("Ana [+62812345678, 0211234]"), names(result))

        PhoneRows.rows.add(arrayOf(3L, "Citra", "0813"))
        manager.getContactListV2(context, "{}") { result = it }
        assertEquals(1, result.size)
        manager.triggerUpdateContactData(context)
        manager.getContactListV2(context, "{}") { result = it }
        assertEquals(listOf("Ana [+62812345678, 0211234]", "Citra [0813]"), names(result))
    }
}
