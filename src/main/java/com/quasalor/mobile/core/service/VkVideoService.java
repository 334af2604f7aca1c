package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.VideoInfo;

import retrofit.http.EncodedPath;
import retrofit.http.GET;

/**
 * pureUrl is the video page's path and query without the leading slash, as
 * VideoHtmlParser.parseIFrameUrl gives it.
 */
public interface VkVideoService {

    @GET("/{url}")
    VideoInfo getVideoInfo(@EncodedPath("url") String pureUrl);
}
