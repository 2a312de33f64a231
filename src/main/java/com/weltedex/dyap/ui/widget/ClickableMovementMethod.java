/*
 * Turns touches on a TextView's text into span clicks: on press or release it maps the touch point
 * to a character offset and looks for a ClickableSpan or ClickableImageSpan there. A press selects
 * the span's text and a release fires its onClick. Text links win over image spans when both cover
 * the offset, and touches that hit neither clear the selection.
 */
package com.weltedex.dyap.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableMovementMethod extends LinkMovementMethod {

    private static ClickableMovementMethod sInstance;

    /**
     * Lazily creates one shared instance on the first call and returns it on every later call.
     */
    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll added to go from view to layout coordinates, e.g. x 50
            // with left padding 16 and scrollX 0 gives 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            ClickableImageSpan[] images = buffer.getSpans(off, off, ClickableImageSpan.class);

            // Only the first span found at the offset is used.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                        buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0]));
                }
                return true;
            } else if (images.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    images[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                        buffer.getSpanStart(images[0]),
                        buffer.getSpanEnd(images[0]));
                }

                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        // Moves, other actions and misses return false and are not passed to LinkMovementMethod.
        return false;
    }
}
