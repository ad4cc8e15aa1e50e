/*
 * Acts as an Android account authenticator whose only working path is getAuthToken, which reads a
 * cached token or builds one from the stored account password through the shared AccountManager.
 * The other callbacks do no account work: editProperties, confirmCredentials, getAuthTokenLabel,
 * updateCredentials and hasFeatures return null, and addAccount returns an empty Bundle.
 */
package com.dalveren.phoenix.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ixtefen.reactpush.util.Logger

class SyncAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {
    @JvmField
    val accountManager: AccountManager = AccountManager.get(context)

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? {
        val msg = "SyncAuthenticator editProperties"
        if (Logger.isDebug) {
            String.format(msg)
        }
        return null
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle): Bundle? {
        val msg = "SyncAuthenticator confirmCredentials"
        if (Logger.isDebug) {
            String.format(msg)
        }
        return null
    }

    override fun getAuthTokenLabel(authTokenType: String): String? {
        val msg = "SyncAuthenticator getAuthTokenLabel"
        if (Logger.isDebug) {
            String.format(msg)
        }
        return null
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle): Bundle? {
        val msg = "SyncAuthenticator updateCredentials"
        if (Logger.isDebug) {
            String.format(msg)
        }
        return null
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse, account: Account?, authTokenType: String, options: Bundle): Bundle {
        // A null account yields an empty Bundle with no account name, type or token keys.
        if (account == null) {
            val msg = "SyncAuthenticator getAuthToken account is null"
            if (Logger.isDebug) {
                String.format(msg)
            }
            return Bundle()
        }
        // Looks up a cached token under the empty token type, so the authTokenType argument plays
        // no part in the lookup.
        var authToken = accountManager.peekAuthToken(account, "")
        if (TextUtils.isEmpty(authToken)) {
            val accountPw = accountManager.getPassword(account)
            if (accountPw != null) {
                // The fallback token is the account name followed directly by its password, so
                // name "a" with password "b" gives "ab"; a null password leaves the token empty.
                authToken = "${account.name}$accountPw"
            }
        }
        val result = Bundle()
        // The three keys are set only when a token was found or built, so otherwise the caller
        // gets an empty Bundle, as in the null-account case.
        if (!TextUtils.isEmpty(authToken)) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
        }
        val msg = "SyncAuthenticator getAuthToken bundle = $result "
        if (Logger.isDebug) {
            String.format(msg)
        }

        return result
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle? {
        val msg = "SyncAuthenticator hasFeatures"
        if (Logger.isDebug) {
            String.format(msg)
        }
        return null
    }

    override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String, requiredFeatures: Array<String>, options: Bundle): Bundle {
        val msg = "SyncAuthenticator addAccount"
        if (Logger.isDebug) {
            String.format(msg)
        }
        return Bundle()
    }


}
