/*
 * Subclass of androidx FileProvider that adds no behavior of its own.
 */
package com.lansabex.hyb_wangyun_android.me;

import androidx.core.content.FileProvider;

public class  RCFileProvider extends FileProvider {
}
