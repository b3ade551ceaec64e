/*
 * Stores the bank-transfer flag taken from the downloaded config list.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import io.reactivex.functions.Consumer

object SaveBankTransferEnabled : Consumer<List<Config>> {
    override fun accept(configs: List<Config>) {
        // The value is compared to "true" ignoring case, so "TRUE" gives true and "yes" gives
        // false. A missing key throws NoSuchElementException.
        EmpModelImpl.preferences
            .saveBankTransferEnable(
                configs.first { it.key == "is-bank-transfer-enable" }
                    .value.equals("true", true)
            )
    }
}
