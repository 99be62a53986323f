package com.mirorex.sundaram.eclassonline.utils;

/**
 * Helpers for the video links of course content: Vimeo links play in the app's own player, other
 * links are YouTube videos.
 */
public class ProjectUtils {

    public static boolean isVimeoLink(String url) {
        return url != null && url.toLowerCase().contains("vimeo");
    }

    /**
     * Thumbnail image URL of a YouTube video, on the server WebService.onServer names. Accepts a
     * bare id or a link whose id is the "v" parameter or the last path segment (youtu.be/ID,
     * /embed/ID).
     */
    public static String createYouTubeThumbnailUrl(String youtubeUrl) {
        String videoId = youtubeUrl == null ? "" : youtubeUrl.trim();
        int vParam = videoId.indexOf("v=");
        if (vParam >= 0 && (vParam == 0 || videoId.charAt(vParam - 1) == '?' || videoId.charAt(vParam - 1) == '&')) {
            videoId = videoId.substring(vParam + 2);
        } else if (videoId.contains("/")) {
            videoId = videoId.substring(videoId.lastIndexOf("/") + 1);
        }
        // Drops any query or fragment after the id.
        videoId = videoId.split("[?&#]", 2)[0];
        return WebService.onServer("https://img.youtube.com/vi/" + videoId + "/0.jpg");
    }
}
