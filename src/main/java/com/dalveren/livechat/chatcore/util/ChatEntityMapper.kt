package com.dalveren.livechat.chatcore.util

import com.dalveren.livechat.chatcore.ChatCore
import com.dalveren.livechat.chatcore.entity.ChatDataEntity
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity

/**
 * Turns the chat data the web page sends into the app's session entity, the reverse of the
 * presenter's toChatData: chat_status 1 is live (40), 3 ended (50), and anything else queuing (30).
 */
object ChatEntityMapper {

    @JvmStatic
    fun toLocalCacheEntity(data: ChatDataEntity): ChatLocalCacheEntity = fill(ChatLocalCacheEntity(), data)

    /**
     * The session as the page updates it: the presenter's cached entity of the same session with
     * the page's values over it, or a new entity when none is cached.
     */
    @JvmStatic
    fun toUpdatedCacheEntity(data: ChatDataEntity): ChatLocalCacheEntity {
        val cached = ChatCore.getInstance().chatBotPresenter?.getCachedEntity(data.session_key)
        val base = if (cached != null && cached.sessionKey == data.session_key) cached else ChatLocalCacheEntity()
        return fill(base, data)
    }

    private fun fill(entity: ChatLocalCacheEntity, data: ChatDataEntity): ChatLocalCacheEntity {
        entity.sessionKey = data.session_key
        entity.sessionId = data.session_id
        entity.chatKey = data.chat_key
        entity.chatbotSessionId = data.chatbot_session_id
        entity.entry = data.entry
        entity.entryPoint = data.entry_point
        entity.queuingAvatar = data.queuing_avatar
        entity.agentAvatar = data.agent_avatar
        if (!data.pooling_domain.isNullOrEmpty()) {
            entity.poolingDomain = data.pooling_domain
        }
        entity.status = when (data.chat_status) {
            1 -> 40
            3 -> 50
            else -> 30
        }
        entity.statusNum = data.status_num.toLong()
        entity.queue_position_max = data.queue_position_max
        entity.show = data.show
        entity.showFeedback = data.has_show
        entity.withResloved = data.with_resloved
        entity.ratingChangeable = data.rating_changeable
        entity.chatUrl = data.chatUrl
        entity.csatUrl = data.csatUrl
        entity.channel = data.channel
        entity.accessToken = data.chatAccessToken
        entity.tokenSuffix = data.tokenSuffix
        entity.accessRemainTime = data.chatAccessTokenRemainTime?.toLong()
        return entity
    }
}
