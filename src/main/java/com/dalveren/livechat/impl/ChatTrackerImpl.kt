package com.dalveren.livechat.impl

import com.google.gson.Gson
import com.dalveren.livechat.chatcommon.interfaces.ChatEventInterface
import com.dalveren.livechat.chatcommon.proto.EventProto
import com.dalveren.shopeetracker.model.UserActionV3

/**
 * The chat's tracking events go to the app's tracker as v3 events, in their JSON form.
 */
class ChatTrackerImpl : ChatEventInterface {
    override fun send(event: EventProto) {
        UserActionV3.create(Gson().toJson(event)).log()
    }
}
