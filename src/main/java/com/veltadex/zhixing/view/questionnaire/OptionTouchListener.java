/*
 * Touch listener for an option label that never consumes events: it returns false so touches go on
 * to the label's normal handling, and the stored item is not read.
 */
package com.veltadex.zhixing.view.questionnaire;

import android.view.MotionEvent;
import android.view.View;

final class OptionTouchListener
    implements android.view.View.OnTouchListener
{
    final OptionItemView item;
    
    OptionTouchListener(OptionItemView optionItemView)
    {
        item = optionItemView;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }
}
