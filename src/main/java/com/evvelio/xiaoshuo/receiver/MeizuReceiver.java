/*
 * Subclasses MeizuPushReceiver without adding anything, so all behaviour comes from the parent.
 */
package com.evvelio.xiaoshuo.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {
}
