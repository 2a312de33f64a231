/*
 * Draws a two-column key/value table onto a Canvas, with one row per FormData entry. Callers must
 * set the size with SetRptSize, the vertical spans with SetRptSpan, and the rows and top edge with
 * setText before calling draw, because draw reads all of these fields. draw shares the height left
 * after the spans evenly among the rows. It rules each row, writes each key and value just above
 * that row's rule, and then adds vertical lines for the left edge, the right edge and the column
 * divider.
 */
package com.weltedex.examcomponent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.weltedex.examcomponent.data.FormData;
import com.ui.util.UIDisplayHelper;

import java.util.List;

public class DrawRptTable implements XclRptInterface
{
    private Paint PaintText=null;
    private Paint PaintLine=null;

    private int RptHeight=0;
    private int RptWidth=0;
    /**
     * Starts at 1, but setText replaces it with the list size. draw divides by it, so an empty
     * list makes draw throw ArithmeticException.
     */
    private int RowCount=1;

    private int RptHeader=0;
    private int RptFooter=0;
    private int TabCol0PosLn=0;
    private int TabCol1PosLn=0;
    private int TabCol2PosLn=0;
    private int TabCol0PosText=0;
    private int TabCol1PosText=0;
    private int TabCol2PosText=0;

    /**
     * The text baseline sits this many pixels above its row's rule, which places the text inside
     * the row.
     */
    private final int RowTextMvSpan=20;
    private int TabTopPosY=100;

    private List<FormData> formDataList;


    private Context context;

    public DrawRptTable(Context context)
    {
        this.context  = context;
        PaintText = new Paint();
        PaintText.setAntiAlias(true);
        PaintText.setColor(Color.BLACK);
        PaintText.setStrokeWidth(12);
        // The 14 dp text size is converted to pixels, so the text scales with screen density.
        PaintText.setTextSize(UIDisplayHelper.dp2px(context,14));
        PaintLine = new Paint();
        PaintLine.setStrokeWidth(2);
        PaintLine.setColor(Color.BLACK);
        PaintLine.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas)
    {
        int i=0;
        int rowTop=0;
        int rowDown=0;
        // Example: height 1000, header 100, footer 100 and four rows give rowY = 800/4 = 200. Any
        // remainder is dropped by integer division.
        int rowY=(RptHeight-RptHeader-RptFooter)/RowCount;
        rowTop=TabTopPosY;
        rowDown=TabTopPosY;
        TabCol0PosLn=PageLeftSpan;
        TabCol1PosLn=RptWidth-PageRightSpan;
        // The division happens before the multiplication, so a width of 1085 puts the divider at
        // 108*3 = 324.
        TabCol2PosLn=RptWidth/10*3;

        TabCol0PosText=TabCol0PosLn+UIDisplayHelper.dp2px(context,4);

        // Values start at four tenths of the width, to the right of the divider at three tenths.
        // Keys start 4 dp inside the left border.
        TabCol1PosText=RptWidth/10*4;

        canvas.drawLine(TabCol0PosLn,rowTop,TabCol1PosLn,rowTop, PaintLine);
        for(i=0;i<RowCount;i++)
        {
            // rowTop and rowDown start equal and grow by the same step, so each rule is
            // horizontal. After the loop, rowDown is TabTopPosY + RowCount*rowY, for example 100 +
            // 4*200 = 900.
            rowTop   +=rowY;
            rowDown +=rowY;
            canvas.drawText(formDataList.get(i).key,TabCol0PosText,rowTop-RowTextMvSpan,PaintText);
            canvas.drawText(formDataList.get(i).value,TabCol1PosText,rowTop-RowTextMvSpan,PaintText);
            canvas.drawLine(TabCol0PosLn,rowTop,TabCol1PosLn,rowDown, PaintLine);
        }
        // Each vertical line runs from the top rule down to the last row's rule.
        canvas.drawLine(TabCol0PosLn,TabTopPosY,TabCol0PosLn,rowDown, PaintLine);
        canvas.drawLine(TabCol1PosLn,TabTopPosY,TabCol1PosLn,rowDown, PaintLine);
        canvas.drawLine(TabCol2PosLn,TabTopPosY,TabCol2PosLn,rowDown, PaintLine);

    }

    @Override
    public void SetRptSize(int sizeW,int sizeH)
    {
        RptWidth=sizeW;
        RptHeight=sizeH;
    }
    /**
     * This method is not declared in XclRptInterface, so callers need the concrete type. start and
     * end are subtracted from the height before the rows are sized.
     */
    public void SetRptSpan(int start,int end)
    {
        RptHeader=start;
        RptFooter=end;
    }

    /**
     * Stores the list itself, without copying it, and fixes the row count at its current size.
     */
    public void setText(List<FormData> formDataList,int tableTop)
    {
        this.RowCount=formDataList.size();
        this.formDataList=formDataList;
        this.TabTopPosY=tableTop;
    }
}
