/*
 * Has no members, so implementers gain no callbacks from it.
 */
package com.zalvebex.shared_logic.delegates

interface TagItemDelegate
