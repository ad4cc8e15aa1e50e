/*
 * Pairs a unique request id and a protocol number with a protobuf message.
 */
package com.ixbevo.tcp.model

import com.google.protobuf.MessageLite

class TcpRequest (
    val requestId:String,//请求唯一Id
    val cmd:Int,//协议号
    val message:MessageLite//protobuf
){

}
