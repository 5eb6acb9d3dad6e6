package com.elnoren.util;

/**
 * 结果操作块
 */
public interface ResBlock<E> {

    /**
     * Produces a value; SafeBlock.carry replaces any throwable with its default.
     */
    E run() throws Throwable;

}
