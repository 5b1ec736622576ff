package com.rentera.shared.dialogs

import androidx.fragment.app.DialogFragment

/**
 * Simple Loading Dialog
 * **/
class LoadingDialog: DialogFragment()
