/*
 * Defines string keys: a search event name, live and dev search identifiers grouped per name
 * prefix, and an FAQ page address.
 */
package com.zalvebex.emp.utils

/**
 * -------------------------------------------------------------------------------------------------------------------
 * ------------------------------------------------ Application Keys -----------------------------------------------
 * -------------------------------------------------------------------------------------------------------------------
 */
const val SEARCH_EVENT = "SearchEvent"

const val OSC_LIVE_SEARCH = "osc_livesearch"
const val OSC_DEV_SEARCH = "jolly_devsearch"

const val ZAY_CAR_LIVE_SEARCH = "zaycarlivesearch"
const val ZAY_CAR_DEV_SEARCH = "zaycarsearch"


const val A_WERE_TAW_DEV = "aweretawdevsearch"
const val A_WERE_TAW_LIVE_SEARCH = "aweretawlivesearch"

const val CARS_NET_LIVE = "carsnetlivesearch"
const val CARS_NET_DEV = "carsnetdevsearch"

/**
 * Only the CARS_NET group has a third, staging key; the other groups have just live and dev keys.
 */
const val CARS_NET_STAGING = "carsnetstagingsearch"

const val FAQ_URL = "https://shop.example/en/mobile-faq"
