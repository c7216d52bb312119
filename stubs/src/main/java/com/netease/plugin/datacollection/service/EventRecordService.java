/*
 * Stand-in for the NetEase data-collection plug-in's service API: the service that the data-collection
 * plug-in registers with the plug-in framework and that records business events.
 */
package com.netease.plugin.datacollection.service;

public interface EventRecordService {
	void addEvent(BusinessEvent event);
}
