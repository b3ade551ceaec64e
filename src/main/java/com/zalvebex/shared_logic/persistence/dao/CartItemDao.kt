/*
 * Room DAO interface that declares no queries or write operations.
 */
package com.zalvebex.shared_logic.persistence.dao

import androidx.room.Dao

@Dao
interface CartItemDao {


}
