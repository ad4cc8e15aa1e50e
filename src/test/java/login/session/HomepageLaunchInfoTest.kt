package login.session

import android.content.Context
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.protocol.action.Account
import com.dalveren.protocol.action.ResponseCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomepageLaunchInfoTest {

    private fun store() = UserLoginStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("user_login", Context.MODE_PRIVATE)
    )

    private fun response(userId: Long?, token: String) = ResponseCommon.Builder()
        .requestid("r1").errcode(0).token(token)
        .apply { if (userId != null) userid(userId) }
        .acc(Account.Builder().phone("6612345678").build())
        .build()

    @Test
    fun withoutAStoreOrAUserIdNothingIsSaved() {
        val store = store()
        HomepageLaunchInfo.saveLoginInfo(response(7L, "t"), 1, null)
        HomepageLaunchInfo.saveLoginInfo(response(null, "t"), 1, store)
        assertNull(store.getUserLoginData(7L))
        assertEquals(0, store.userLoginDataStore.get().size)
    }
}
