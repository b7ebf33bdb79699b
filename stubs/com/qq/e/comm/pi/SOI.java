/*
 * Stand-in for the GDT (Tencent ad SDK) splash order constants, which no registry serves.
 */
package com.qq.e.comm.pi;

public interface SOI {

    final class AdProductType {
        public static final int APP = 1;
        public static final int MINI_PROGRAM = 2;
    }
}
