package com.dalveren.app.ui.home.chat;

/** The home chat tab; its injection only asks the component for the tracker. */
public class ChatTab {
}
