/*
 * Stand-in for the GDT (Tencent ad SDK) portrait ad page, which no registry serves.
 */
package com.qq.e.ads;

public class PortraitADActivity extends ADActivity {
}
