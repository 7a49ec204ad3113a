// Stand-in: a view of TradPlus ADX's ad UI under its R8 name (com.tp.adx, not served); AnimatorCallbackListener shows it when its animation ends. Only a plain View.
package com.tp.adx.sdk.ui;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
    public f_2(Context context) {
        super(context);
    }
}
