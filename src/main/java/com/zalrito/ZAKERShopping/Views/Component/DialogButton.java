/*
 * A button whose text turns white while it is pressed and goes back to the dialog text colour on
 * release or cancel. Other actions, such as moves, leave the colour as it is.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.zalrito.ZAKERShopping.R;

public class DialogButton
  extends Button
{
  public DialogButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public DialogButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public DialogButton(Context context)
  {
    super(context);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
      setTextColor(getContext().getResources().getColor(R.color.white));
      break;
    case MotionEvent.ACTION_UP: 
      setTextColor(getContext().getResources().getColor(R.color.dialog_text_color));
      break;
    case MotionEvent.ACTION_CANCEL: 
      setTextColor(getContext().getResources().getColor(R.color.dialog_text_color));
      break;
    }
    // Touch handling still passes to Button after the colour change, so clicks and the pressed
    // state work as usual.
    return super.onTouchEvent(event);
  }
}
