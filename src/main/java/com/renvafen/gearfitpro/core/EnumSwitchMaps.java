package com.renvafen.gearfitpro.core;

import com.renvafen.gearfitpro.protocol.ProtocolTypes;
import com.renvafen.gearfitpro.protocol.ServiceType;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType = new int[ProtocolTypes.DataType.values().length];
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType;
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType;
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType;

    static {
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_QUICK_REPLY_ACTION.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_READ_ACTION.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_SMART_RELAY_RESPONSE.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_SHOW_ON_DEVICE_ACTION.ordinal()] = 4;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_DELETE_ACTION.ordinal()] = 5;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_DELETE_APP_ACTION.ordinal()] = 6;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_IMAGE_REQUEST.ordinal()] = 7;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$DataType[ProtocolTypes.DataType.DATA_TYPE_SMART_RELAY_REMOTE_ON.ordinal()] = 8;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType = new int[ProtocolTypes.CallActionType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType[ProtocolTypes.CallActionType.CALL_ACTION_TYPE_REJECT.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$CallActionType[ProtocolTypes.CallActionType.CALL_ACTION_TYPE_REJECT_MESSAGE.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType = new int[ProtocolTypes.AlarmActionType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType[ProtocolTypes.AlarmActionType.ALARM_ACTION_TYPE_DISMISS.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType[ProtocolTypes.AlarmActionType.ALARM_ACTION_TYPE_SNOOZE.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ProtocolTypes$AlarmActionType[ProtocolTypes.AlarmActionType.ALARM_ACTION_TYPE_RESERVED.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType = new int[ServiceType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.FEATURE_EXCHANGE.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.HOME.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.HEALTH.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.NOTIFICATION.ordinal()] = 4;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.STATUS_MANAGER.ordinal()] = 5;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.FIND_MY_WINGTIP.ordinal()] = 6;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.MEDIA_CONTROLLER.ordinal()] = 7;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.GESTURE_SERVICE.ordinal()] = 8;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.SENSORDATA_SVC.ordinal()] = 9;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.CALL_APP.ordinal()] = 10;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.ALARM_APP.ordinal()] = 11;
        $SwitchMap$com$renvafen$gearfitpro$protocol$ServiceType[ServiceType.SPLANNER_APP.ordinal()] = 12;
    }
}
