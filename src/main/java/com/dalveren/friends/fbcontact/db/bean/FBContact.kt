package com.dalveren.friends.fbcontact.db.bean

/**
 * A Facebook friend as listed to the friends page.
 */
class FBContact
