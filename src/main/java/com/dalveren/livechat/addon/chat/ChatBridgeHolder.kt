/*
 * Holds the ChatAddon that ChatReactPackage hands to its native module.
 */
package com.dalveren.livechat.addon.chat

class ChatBridgeHolder(val provider: ChatAddon)
