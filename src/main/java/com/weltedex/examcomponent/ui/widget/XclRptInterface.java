/*
 * Contract for report drawings: a caller supplies a pixel size through SetRptSize and then calls
 * draw with a Canvas. The constants are shared margins and sizes that implementers read directly.
 */
package com.weltedex.examcomponent.ui.widget;

import android.graphics.Canvas;

public interface XclRptInterface
{
    public static final int PageTopSpan=10;
    public static final int PageLeftSpan=10;
    public static final int PageRightSpan=10;

    public static final int RptFontHeader=40;
    public static final int RptFontTable=22;

    public static final int RptStrokeWidth=10;

    public void SetRptSize(int rptWidth, int rptHeight);
    public void draw(Canvas canvas);

}
