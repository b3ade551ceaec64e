package com.zalvebex.shared_logic.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDatas {

    /**
     * Awaits for all 2 [LiveData] events and reacts when they have both emitted, null values included.
     * This isn't an instant reaction, the new live data representing the zip is emitted only when all inputs are emitted,
     * so pair of element fields to each other.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, Y, Z> zipNullable(
            first: LiveData<T>,
            second: LiveData<Y>,
            zipFunction: (T, Y) -> Z) : LiveData<Z>{

        // Sources are observed only while the returned LiveData has active observers, so nothing
        // is zipped while it is unobserved.
        val data = MediatorLiveData<Z>()
        var firstEmitted = false
        var firstValue: T? = null
        var secondEmitted = false
        var secondValue: Y? = null

        data.addSource(first) {
            firstEmitted = true
            firstValue = it

            if (firstEmitted && secondEmitted) {
                // The casts are unchecked, so null values pass through when T or Y is nullable.
                data.value = zipFunction(firstValue as T, secondValue as Y)

                // Clearing both flags makes each output wait for a fresh emit from both sources;
                // if one emits twice in between, only its latest value is paired.
                firstEmitted = false
                secondEmitted = false
            }
        }

        data.addSource(second) {
            secondEmitted = true
            secondValue = it

            if (firstEmitted && secondEmitted) {
                data.value = zipFunction(firstValue as T, secondValue as Y)

                firstEmitted = false
                secondEmitted = false
            }
        }

        return data
    }

    /**
     * Combines latest emits of multiple LiveDatas into one LiveData.
     * The live data representing the live data is emitted when all inner live datas is emitted at least once.
     */
    @Suppress("UNCHECKED_CAST")
    fun <X, T, Z> combineLatestNullable(
            first: LiveData<X>,
            second: LiveData<T>,
            combineFunction: (X, T) -> Z) : LiveData<Z> {

        val data = MediatorLiveData<Z>()
        var firstEmitted = false
        var firstValue: X? = null
        var secondEmitted = false
        var secondValue: T? = null

        data.addSource(first) {
            firstEmitted = true
            firstValue = it

            // Flags are never reset, so once both have emitted, every later emit from either side
            // produces an output using the other's last value.
            if (firstEmitted && secondEmitted) {
                data.value = combineFunction(firstValue as X, secondValue as T)
            }
        }

        data.addSource(second) {
            secondEmitted = true
            secondValue = it

            if (firstEmitted && secondEmitted) {
                data.value = combineFunction(firstValue as X, secondValue as T)
            }
        }

        return data
    }
}
