/*
 * An action with no result for SafeBlock.carry(Block); it may throw anything.
 */
package com.elnoren.util;

/**
 * 操作块
 */
public interface Block {

    void run() throws Throwable;

}
