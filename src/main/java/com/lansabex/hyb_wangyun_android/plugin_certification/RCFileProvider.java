/*
 * Subclasses androidx FileProvider unchanged, giving this module its own provider class.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import androidx.core.content.FileProvider;

public class RCFileProvider extends FileProvider {
}
