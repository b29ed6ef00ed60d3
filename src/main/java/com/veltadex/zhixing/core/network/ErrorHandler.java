/*
 * Turns request failures into short toasts, using a context that must be set through setContext
 * before handleError shows anything. Type 16 shows a generic system-error string. Type 256 reads
 * the server error code: 200004 for a logged-in user shows a fixed message and sends message 23333
 * to the handler registered as MainHandler, and any other code shows a string resource named
 * error_<code> if one exists, else the server's own message. getInstance returns one shared
 * instance kept in a holder class.
 */
package com.veltadex.zhixing.core.network;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.HandlerRegistry;

public class ErrorHandler {
    private static final String TAG = ErrorHandler.class.getSimpleName();
    private Context context;

    ErrorHandler() {
    }

    public final static ErrorHandler getInstance() {
        return ErrorHandlerHolder.instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void handleError(int type, ZhiXingResponseError error) {
        if (context == null) {
            return;
        }
        // Types other than 16 and 256 are ignored, and only type 256 reads error, so a null error
        // is fine for type 16.
        switch (type) {
            case 16:
                showToastById(R.string.retrofit_system_error);
                break;

            case 256:
                switch (error.getError_code()) {
                    case 200004:
                        if (AccountManager.getInstance().getUser().isLogin()) {
                            showToastById(R.string.common_error_121004);
                            // Notify the handler registered under "MainHandler".
                            HandlerRegistry.getInstance();
                            HandlerRegistry.sendEmptyMessage("MainHandler", 23333);
                        }
                        break;
                    default:
                        String errorString = getErrorString(error.getError_code());
                        if (errorString == null) {
                            showToast(error.getErrorMessage());
                        } else {
                            showToast(errorString);
                        }
                        break;
                }
                break;
        }
    }

    private void showToastById(int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    private void showToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    private String getErrorString(int errorId) {
        String idString = "error_" + errorId;
        // getIdentifier returns 0 when no string has that name, and getString(0) then throws
        // NotFoundException, so the result stays null; e.g. code 100123 looks up error_100123.
        int id = context.getResources().getIdentifier(idString, "string", context.getPackageName());
        String errorString = null;
        try {
            errorString = context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {

        }
        return errorString;
    }
}
