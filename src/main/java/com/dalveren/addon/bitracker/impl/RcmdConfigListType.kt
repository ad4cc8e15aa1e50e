/*
 * Gson type token for deserialising a JSON array of RCMDFetchConfig.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.reflect.TypeToken
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig

class RcmdConfigListType : TypeToken<List<RCMDFetchConfig>>()
