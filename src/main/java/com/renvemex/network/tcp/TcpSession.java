/*
 * An empty interface; FileTcpClient.connect returns one, and UploadScheduler casts it to
 * ThreadHandler.
 */
package com.renvemex.network.tcp;

public interface TcpSession {

}
