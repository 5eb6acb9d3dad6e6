/*
 * Runs a block and turns any Throwable, Errors included, into a printed stack trace.
 */
package com.elnoren.util;

/**
 * 安全操作块
 */
public class SafeBlock {

    private SafeBlock() {

    }

    /**
     * Returns run()'s result even when it is null. defaultValue comes back only on a throw or a
     * null block.
     */
    public static <E> E carry(E defaultValue, ResBlock<E> resBlock) {
        if (null != resBlock) {
            try {
                return resBlock.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static void carry(Block block) {
        if (null != block) {
            try {
                block.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
