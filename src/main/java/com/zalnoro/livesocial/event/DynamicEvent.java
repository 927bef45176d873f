/*
 * Carries one TopicRequest, set only by the constructor and read through the getter.
 */
package com.zalnoro.livesocial.event;

import com.zalnoro.livesocial.view.home.bean.TopicRequest;

public class DynamicEvent {
    private TopicRequest request;

    public DynamicEvent(TopicRequest request) {
        this.request = request;
    }

    public TopicRequest getRequest() {
        return request;
    }
}
