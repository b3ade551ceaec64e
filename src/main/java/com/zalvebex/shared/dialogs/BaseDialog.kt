/*
 * Abstract parent over the platform Dialog that adds no behaviour of its own.
 */
package com.zalvebex.shared.dialogs

import android.app.Dialog
import android.content.Context

abstract class BaseDialog(context: Context) : Dialog(context)
