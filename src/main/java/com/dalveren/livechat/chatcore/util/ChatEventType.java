/*
 * Lists the chat session events, each paired with the string getValue returns; CHATEND maps to
 * "ChatEnded", whose wording differs from the constant name.
 */
package com.dalveren.livechat.chatcore.util;

public enum ChatEventType {
    CHATREQUESTSUCCESS("ChatRequestSuccess"),
    QUEUEUPDATE("QueueUpdate"),
    CHATESTABLISHED("ChatEstablished"),
    CHATMESSAGE("ChatMessage"),
    AGENTTYPING("AgentTyping"),
    AGENTNOTTYPING("AgentNotTyping"),
    CHATEND("ChatEnded"),
    CHATREQUESTFAIL("ChatRequestFail"),
    AGENTDISCONNECT("AgentDisconnect");
    
    public String value;

    ChatEventType(String str) {
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }
}
