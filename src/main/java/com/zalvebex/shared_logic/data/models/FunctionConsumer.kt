package com.zalvebex.shared_logic.data.models

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * A null value passes straight through, so the wrapped function must accept null.
     */
    override fun accept(t: Any?) {
        function.invoke(t)
    }

}
