/*
 * Translates numeric gateway error codes into the smaller SDK code set with one switch. Codes
 * outside the listed cases, including negative or zero values, fall to the default and return 0.
 */
package com.dalveren.dalnezo.auth.password.core;

import com.dalveren.dalnezo.auth.common.type.NetRemoteErrorCode;

/**
 * Maps gateway error codes to SDK error codes; unknown codes map to 0.
 */
public final class RemoteErrorMapper {

  public static int mapErrorCode(@NetRemoteErrorCode int errorCode) {

    switch (errorCode) {
      // Five distinct gateway codes collapse to 14, so a caller holding only the result cannot
      // tell which of them occurred.
      case 99501:
      case 99502:
      case 99503:
      case 99504:
      case 99507: {
        return 14;
      }
      case 99506: {
        return 10;
      }
      case 99508: {
        return 19;
      }
      case 99561: {
        return 18;
      }
      case 99701: {
        return 20;
      }
      case 100022: {
        return 21;
      }
      case 102001: {
        return 11;
      }
      case 102002: {
        return 16;
      }
      case 102003: {
        return 1;
      }
      case 102009: {
        return 2;
      }
      case 102010: {
        return 17;
      }
      case 102012: {
        return 4;
      }
      case 102015: {
        return 3;
      }
      case 102022: {
        return 7;
      }
      case 102025: {
        return 22;
      }
      case 102026: {
        return 23;
      }
      case 102042: {
        return 24;
      }
      case 102044: {
        return 25;
      }
      // No listed case returns 0, so a result of 0 reliably means the code was not recognised.
      default: {
        return 0;
      }
    }
  }
}
