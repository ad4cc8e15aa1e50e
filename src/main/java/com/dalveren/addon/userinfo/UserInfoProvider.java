package com.dalveren.addon.userinfo;

/**
 * Declares no members and serves only as a type for implementations.
 */
public interface UserInfoProvider {

}
