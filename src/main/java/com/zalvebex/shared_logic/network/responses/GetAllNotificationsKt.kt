/*
 * Classifies a notification by comparing its notiMessageType with shared type constants, giving
 * one true-or-false check per kind so callers can branch without handling the raw constants.
 */
package com.zalvebex.shared_logic.network.responses

import com.zalvebex.shared_logic.utils.NOTI_TYPE_ACCEPT_OFFER
import com.zalvebex.shared_logic.utils.NOTI_TYPE_DECLINE_OFFER
import com.zalvebex.shared_logic.utils.NOTI_TYPE_GENERAL
import com.zalvebex.shared_logic.utils.NOTI_TYPE_ORDER_PAYMENT_CANCEL
import com.zalvebex.shared_logic.utils.NOTI_TYPE_PRODUCT

/**
 * Extension functions for BaseNotificationVO.NotificationVO
 */
fun BaseNotificationVO.NotificationVO.isProductNotification() = notiMessageType == NOTI_TYPE_PRODUCT

/**
 * Order-payment cancellation has its own constant, apart from the offer decline check below.
 */
fun BaseNotificationVO.NotificationVO.isOrderCancelNotification() = notiMessageType == NOTI_TYPE_ORDER_PAYMENT_CANCEL

fun BaseNotificationVO.NotificationVO.isGeneralNotification() = notiMessageType == NOTI_TYPE_GENERAL

fun BaseNotificationVO.NotificationVO.isOfferAcceptNotification() = notiMessageType == NOTI_TYPE_ACCEPT_OFFER

fun BaseNotificationVO.NotificationVO.isOfferDeclineNotification() = notiMessageType == NOTI_TYPE_DECLINE_OFFER
