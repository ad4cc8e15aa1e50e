package com.ixbevo.tcp.model

import com.google.protobuf.m1

/**
 * Handed whole to the connection's write and the receiver's register.
 */
class TcpRequest (
    val requestId:String,//请求唯一Id
    val cmd:Int,//协议号
    val message:m1//protobuf
){

}
