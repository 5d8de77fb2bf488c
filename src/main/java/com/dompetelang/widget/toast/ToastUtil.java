/*
 * Shows a short toast from a string resource on the application context.
 */
package com.dompetelang.widget.toast;

import android.widget.Toast;
import com.dompetelang.app.App;

public class ToastUtil {
    public static void show(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
