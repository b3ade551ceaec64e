/*
 * Provides the address-list presenter by inheriting ProfilePresenterImpl unchanged.
 */
package com.zalvebex.shared_logic.mvp.presenters

class ThemeOneAddressListPresenterImpl : ProfilePresenterImpl()
