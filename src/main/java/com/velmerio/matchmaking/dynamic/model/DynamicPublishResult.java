/*
 * Outcome of publishing a post: a success flag plus whichever image or video feed item came back,
 * if any.
 */
package com.velmerio.matchmaking.dynamic.model;

import com.velmerio.matchmaking.live.model.ImageFeedBean;
import com.velmerio.matchmaking.live.model.VideoFeedBean;

/**
 * 动态发布结果
 */
public class DynamicPublishResult {

    public boolean success;

    public ImageFeedBean imageFeed;

    public VideoFeedBean videoFeed;

    public DynamicPublishResult() {
    }

    public DynamicPublishResult(boolean success) {
        this.success = success;
    }
}
