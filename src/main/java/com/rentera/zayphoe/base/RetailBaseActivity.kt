package com.rentera.zayphoe.base

import com.rentera.shared.base.BaseActivity

/**
 * Base of the wallet screens.
 */
abstract class RetailBaseActivity : BaseActivity()
