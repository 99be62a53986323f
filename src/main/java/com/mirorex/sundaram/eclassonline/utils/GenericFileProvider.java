/*
 * Subclasses FileProvider without changes, so it shares file URIs exactly as FileProvider does.
 */
package com.mirorex.sundaram.eclassonline.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
