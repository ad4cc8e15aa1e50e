package com.dalveren.addon.socialaccount

/**
 * The app's access to linked social accounts, handed to the account add-ons (such as the
 * YouTube one); the app implements it over its social account API.
 */
interface SocialAccountRequest
