package com.zalnoro.livesocial.event;

/**
 * Carries no data; receivers react to the event type alone.
 */
public class UserEditEvent {
    //event bus 用户信息编辑提交事件
}
