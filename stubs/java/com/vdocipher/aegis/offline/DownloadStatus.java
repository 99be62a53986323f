/*
 * Stand-in for the VdoCipher SDK's com.vdocipher.aegis.offline.DownloadStatus (not served): the app
 * only declares a field of this type.
 */
package com.vdocipher.aegis.offline;

/**
 * The state of a download.
 */
public final class DownloadStatus {
}
