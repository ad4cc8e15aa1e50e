package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.f;
import com.ixtefen.oktcp.internal.g;

/**
 * Sees every request on its way out (a) and every answer on its way back (b); each returns what
 * goes on down the chain.
 */
public interface TcpInterceptor {
    f a(f request);

    g b(g response);
}
