/*
 * Lists the application services this protocol package knows about, one enum constant per service.
 */
package com.renvafen.gearfitpro.protocol;

/**
 * Application supported by Wingtip
 *
 */
public enum AppService {

	FEATURE_EXCHANGE,

	HOME,

	HEALTH,

	NOTIFICATION,

	STATUS_MANAGER,

	FIND_MY_WINGTIP,

	MEDIA_CONTROLLER,

	GESTURE_SERVICE,

	SENSORDATA_SVC,
	CALL_APP,
	ALARM_APP,
	SPLANNER_APP,

}
