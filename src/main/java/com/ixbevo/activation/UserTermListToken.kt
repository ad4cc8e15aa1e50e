/*
 * Keeps the full List<UserTerm> type at runtime for Gson's TypeToken-based parsing.
 */
package com.ixbevo.activation

import com.google.gson.reflect.TypeToken
import com.dalnezo.activate.model.UserTerm

internal class UserTermListToken : TypeToken<List<UserTerm>>()
