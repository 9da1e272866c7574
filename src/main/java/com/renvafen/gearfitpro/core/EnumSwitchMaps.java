/*
 * Holds four lookup tables that turn an enum constant's ordinal into a fixed small case number,
 * one table each for notification message data types, call actions, alarm actions and app
 * services. Each table is sized by values().length and filled once in the static block, so a
 * number depends only on the constant listed here, not on where it sits in its enum. Constants not
 * listed keep the array's default 0, which matches no assigned number.
 */
package com.renvafen.gearfitpro.core;

import com.renvafen.gearfitpro.protocol.NotificationPacket;
import com.renvafen.gearfitpro.protocol.AppService;

public final class EnumSwitchMaps {
    /**
     * Created at declaration, before the static block runs, so the block can fill it directly; the
     * other three tables are created inside the block before their first entry.
     */
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType = new int[NotificationPacket.MessageDataType.values().length];
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$CallActionType;
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$AlarmActionType;
    public static final int[] $SwitchMap$com$renvafen$gearfitpro$protocol$AppService;

    static {
        // Numbers run from 1 upward in the order listed: if DATA_TYPE_READ_ACTION had ordinal 0,
        // slot 0 would hold 2. Eight message data types are mapped here.
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_QUICK_REPLY_ACTION.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_READ_ACTION.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_SMART_RELAY_RESPONSE.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_SHOW_ON_DEVICE_ACTION.ordinal()] = 4;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_DELETE_ACTION.ordinal()] = 5;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_DELETE_APP_ACTION.ordinal()] = 6;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_IMAGE_REQUEST.ordinal()] = 7;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$MessageDataType[NotificationPacket.MessageDataType.DATA_TYPE_SMART_RELAY_REMOTE_ON.ordinal()] = 8;
        // Only two call actions get numbers; any CallActionType constant not listed here reads as
        // 0.
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$CallActionType = new int[NotificationPacket.CallActionType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$CallActionType[NotificationPacket.CallActionType.CALL_ACTION_TYPE_REJECT.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$CallActionType[NotificationPacket.CallActionType.CALL_ACTION_TYPE_REJECT_MESSAGE.ordinal()] = 2;
        // Three alarm actions are numbered 1 to 3 in the order dismiss, snooze, reserved.
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$AlarmActionType = new int[NotificationPacket.AlarmActionType.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$AlarmActionType[NotificationPacket.AlarmActionType.ALARM_ACTION_TYPE_DISMISS.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$AlarmActionType[NotificationPacket.AlarmActionType.ALARM_ACTION_TYPE_SNOOZE.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$NotificationPacket$AlarmActionType[NotificationPacket.AlarmActionType.ALARM_ACTION_TYPE_RESERVED.ordinal()] = 3;
        // Twelve services map to 1 through 12; adding a constant to AppService grows the array
        // automatically but leaves its slot at 0 until a line is added here.
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService = new int[AppService.values().length];
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.FEATURE_EXCHANGE.ordinal()] = 1;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.HOME.ordinal()] = 2;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.HEALTH.ordinal()] = 3;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.NOTIFICATION.ordinal()] = 4;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.STATUS_MANAGER.ordinal()] = 5;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.FIND_MY_WINGTIP.ordinal()] = 6;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.MEDIA_CONTROLLER.ordinal()] = 7;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.GESTURE_SERVICE.ordinal()] = 8;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.SENSORDATA_SVC.ordinal()] = 9;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.CALL_APP.ordinal()] = 10;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.ALARM_APP.ordinal()] = 11;
        $SwitchMap$com$renvafen$gearfitpro$protocol$AppService[AppService.SPLANNER_APP.ordinal()] = 12;
    }
}
