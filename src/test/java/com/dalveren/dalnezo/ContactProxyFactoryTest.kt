package com.dalveren.dalnezo

import android.content.Context
import com.ixbevo.basesdk.api.contactmanager.ContactListCallback
import com.ixbevo.basesdk.api.contactmanager.ContactListCallbackV2
import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi
import com.ixbevo.basesdk.proxy.ProxyFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactProxyFactoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theRegisteredDefaultServiceAnswersBothContactQueriesWithNoContacts() {
        // As the pay manager's registry does it.
        ProxyFactory.register(ContactManagerApi::class.java, ContactProxyFactory(ContactImplFactory))
        val answers = ArrayList<List<Any>>()

        val service = ProxyFactory.getProxy(ContactManagerApi::class.java)
        service.triggerUpdateContactData(context)
        service.getContactList(context, object : ContactListCallback {
            override fun onGetValidDataCallback(contacts: MutableList<Any>) {
                answers.add(contacts)
            }
        })
        service.getContactListV2(context, "{}", object : ContactListCallbackV2 {
            override fun onGetValidDataCallback(contacts: MutableList<Any>) {
                answers.add(contacts)
            }
        })

        assertEquals(listOf(emptyList<Any>(), emptyList<Any>()), answers)
    }
}
