package com.renvafen.gearfitpro.core;

import com.renvafen.gearfitpro.protocol.NotificationPacket;
import com.renvafen.gearfitpro.protocol.AppService;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType = new int[NotificationPacket.MessageDataType.values().length];
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType;
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType;
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType;

    static {
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_QUICK_REPLY_ACTION.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_READ_ACTION.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_SMART_RELAY_RESPONSE.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_SHOW_ON_DEVICE_ACTION.ordinal()] = 4;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_DELETE_ACTION.ordinal()] = 5;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_DELETE_APP_ACTION.ordinal()] = 6;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_IMAGE_REQUEST.ordinal()] = 7;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[NotificationPacket.MessageDataType.DATA_TYPE_SMART_RELAY_REMOTE_ON.ordinal()] = 8;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType = new int[NotificationPacket.CallActionType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType[NotificationPacket.CallActionType.CALL_ACTION_TYPE_REJECT.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType[NotificationPacket.CallActionType.CALL_ACTION_TYPE_REJECT_MESSAGE.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType = new int[NotificationPacket.AlarmActionType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType[NotificationPacket.AlarmActionType.ALARM_ACTION_TYPE_DISMISS.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType[NotificationPacket.AlarmActionType.ALARM_ACTION_TYPE_SNOOZE.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType[NotificationPacket.AlarmActionType.ALARM_ACTION_TYPE_RESERVED.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType = new int[AppService.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.FEATURE_EXCHANGE.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.HOME.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.HEALTH.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.NOTIFICATION.ordinal()] = 4;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.STATUS_MANAGER.ordinal()] = 5;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.FIND_MY_WINGTIP.ordinal()] = 6;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.MEDIA_CONTROLLER.ordinal()] = 7;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.GESTURE_SERVICE.ordinal()] = 8;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.SENSORDATA_SVC.ordinal()] = 9;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.CALL_APP.ordinal()] = 10;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.ALARM_APP.ordinal()] = 11;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[AppService.SPLANNER_APP.ordinal()] = 12;
    }
}
