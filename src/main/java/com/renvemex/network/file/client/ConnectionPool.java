package com.renvemex.network.file.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The file server clients of an UploadScheduler: up to MAX_CLIENTS per server key ("host:port")
 * and file type. A client is taken by one task at a time and handed back when the task ends.
 */
public final class ConnectionPool {

  public static final int MAX_CLIENTS = 2;

  private final Map<String, List<FileTcpClient>> clients = new HashMap<>();
  private final Set<FileTcpClient> busy = new HashSet<>();

  /** A free client for the server key and fileType, or null when all MAX_CLIENTS are taken. */
  public synchronized FileTcpClient acquireClient(String key, int fileType) {
    String poolKey = key + "#" + fileType;
    List<FileTcpClient> list = clients.get(poolKey);
    if (list == null) {
      list = new ArrayList<>();
      clients.put(poolKey, list);
    }
    for (FileTcpClient client : list) {
      if (!busy.contains(client)) {
        busy.add(client);
        return client;
      }
    }
    if (list.size() >= MAX_CLIENTS) {
      return null;
    }
    int colon = key.lastIndexOf(':');
    FileTcpClient client = new FileTcpClient(key.substring(0, colon),
        Integer.parseInt(key.substring(colon + 1)));
    list.add(client);
    busy.add(client);
    return client;
  }

  /** Frees the client; events of its connection reach no task until the next connect(). */
  public synchronized void releaseClient(FileTcpClient client) {
    client.mListener = null;
    busy.remove(client);
  }
}
