package com.netease.nteszww.publicservice;

public interface EventWatcherService {

    /**
     * 打点事件，一个key对应一个value
     *
     * @param key
     * @param value
     */
    void addEvent(String key, String value);

    /**
     * 记录进入页面事件
     *
     * @param pagename
     */
    void addPageEvent(String pagename, String password, String webpath);

    /**
     * 记录进入页面事件
     *
     * @param pagename
     */
    void addPageCreateEvent(String pagename);

    /**
     * 页面进入事件上报
     *
     * @param pagename
     */
    void addPageResumeEvent(String pagename);

    /**
     * User Protocol 统计
     *
     */
    void addUrlEvent(String url, long startTime, long endtime, int statusCode, String errorText);

    /**
     * 获取XMl配置参数
     *
     * @param key
     */
    public String getConfigParam(String key);
}
