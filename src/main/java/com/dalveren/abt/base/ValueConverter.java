package com.dalveren.abt.base;

import org.jetbrains.annotations.NotNull;

/** 值转换 */
public interface ValueConverter {
  /**
   * 描述：获取字符串的编码
   *
   * @param object the object
   * @return the string
   */
  @NotNull
  String encode(Object object);

  /**
   * 描述：获取解码的值
   *
   * @param keyResultStr the key result str
   * @return the object
   */
  Object decode(String keyResultStr);
}
