/*
 * Picks the config entry whose key is "gender" out of a config list.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Config
import io.reactivex.functions.Function

object FindGenderConfig : Function<List<Config>, Config> {
    override fun apply(t: List<Config>): Config {
        // first throws NoSuchElementException when no entry matches, which errors the stream.
        return t.first { it.key == "gender" }
    }
}
