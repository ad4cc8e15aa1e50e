package com.ixbevo.merge_common.ui.user_terms

import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserTermsManagerTest {

    @Test
    fun onlyARequiredGroupSavedAsNotAcceptedFailsTheCheck() {
        UserTermsManager.cache = null
        val required = UserTermGroupLocal(groupId = 7, isRequired = true)
        val optional = UserTermGroupLocal(groupId = 8, isRequired = false)
        UserTermsManager.saveRecord(8, 1L, 0)
        assertTrue(UserTermsManager.areTermsAccepted(listOf(required, optional)))
        UserTermsManager.saveRecord(7, 2L, 0)
        assertFalse(UserTermsManager.areTermsAccepted(listOf(required, optional)))
        UserTermsManager.saveRecord(7, 3L, 1)
        assertTrue(UserTermsManager.areTermsAccepted(listOf(required, optional)))
    }
}
