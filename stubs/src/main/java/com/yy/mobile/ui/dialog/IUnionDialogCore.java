// Stand-in for the host app's dialog core interface.
package com.yy.mobile.ui.dialog;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

public interface IUnionDialogCore {
    void showOkCancelDialog(FragmentManager fm, String title, String message, String okText, String cancelText,
                            boolean cancelable, boolean canceledOnTouchOutside, OkCancelDialogListener listener);
}
