package com.zalnoro.livesocial.event;

/**
 * Carries no data; receivers react to the event type alone.
 */
public class RefreshEvent {
    //event bus 刷新事件
}
