/*
 * Stand-in for the GDT (Tencent ad SDK) landscape ad page, which no registry serves.
 */
package com.qq.e.ads;

public class LandscapeADActivity extends ADActivity {
}
