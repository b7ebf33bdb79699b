/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.evvelio.xiaoshuo.Bean;

public class ReadRequestBean {
}
