package com.dalveren.intercomprotocol;

/**
 * <p>
 * 连接器接口，定义模块间通信的连接方式。
 * </p>
 */
public interface Connector {

    /**
     * 负载接口，用于定义模块间传输的数据载体。
     */
    interface Payload {
    }

    /**
     * 注册模块，将模块信息注册到连接器中。
     *
     * @param module 待注册的模块负载
     */
    void register(Payload module);
}
