/*
 * Constants are declared in the order a page moves through its lifecycle.
 */
package com.zalnoro.livesocial.base;

/**
 * 页面生命周期事件，供 bindToLife() 在页面销毁时结束请求
 */
public enum LifeEvent {
    CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY
}
