/*
 * IOException subtype that carries only a message, thrown by StreamUtils when input passes a byte
 * limit.
 */
package com.dalveren.shpssdk.util.stream;

import java.io.IOException;

/**
 * StreamReadException
 *
 * <p>
 * 作用：流读取相关异常类
 * </p>
 *
 */
public class StreamReadException extends IOException {

    public StreamReadException(String msg) {
        super(msg);
    }
}
