package com.zalvebex.shared_logic.network.responses

/**
 * Extension functions for BaseNotificationVO.NotificationVO
 */
fun BaseNotificationVO.NotificationVO.isProductNotification() = notiMessageType == 2

/**
 * These checks map notiMessageType codes 1 to 5; any other code matches none of them.
 */
fun BaseNotificationVO.NotificationVO.isOrderCancelNotification() = notiMessageType == 3

fun BaseNotificationVO.NotificationVO.isGeneralNotification() = notiMessageType == 1

fun BaseNotificationVO.NotificationVO.isOfferAcceptNotification() = notiMessageType == 4

fun BaseNotificationVO.NotificationVO.isOfferDeclineNotification() = notiMessageType == 5
