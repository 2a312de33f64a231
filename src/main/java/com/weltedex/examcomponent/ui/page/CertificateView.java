/*
 * Draws a certificate directly on a Canvas: two images centred at the top, the underlined
 * recipient name, a message wrapped to the view width, a larger closing line, a right-aligned
 * image with the date beside it, and a key/value table drawn by DrawRptTable. setText stores the
 * texts and calls invalidate so the next onDraw paints them, using the width and height saved in
 * onSizeChanged for centring, wrapping and the table area. The field top is a running y cursor
 * shared by onDraw and lineFeed; each element advances it, and onDraw resets it to 0 at the end.
 */
package com.weltedex.examcomponent.ui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.data.FormData;
import com.weltedex.examcomponent.ui.widget.DrawRptTable;
import com.weltedex.examcomponent.ui.widget.XclRptInterface;
import com.ui.util.UIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class CertificateView extends View {
    private Paint mPaint;
    private Paint mTextPaint;
    private Context mContext;
    private String name = "";
    private String position = "";
    private String date = "";
    private String bindVehicleLpno;
    private String corpName;
    private String area;
    private String cycle;
    private String examScore;

    /**
     * Left x for the name and the closing line; rows written by lineFeed always start at x 0.
     */
    private int padding = 0;
    private int mTextSize;
    private int mLargeTextSize;
    /**
     * Extra gap in raw pixels, not converted from dp, added above the wrapped message.
     */
    private int textPadding = 20;
    private int mViewWidth;
    private int mViewHeight;

    private int mBitWidth;
    private int mBitHeight;
    /**
     * Running y cursor in pixels. onDraw uses it as the first image's top, so it must be 0 when a
     * draw starts, which the last step of onDraw ensures.
     */
    private int top = 0;
    private XclRptInterface xRpt = null;

    public CertificateView(Context ctx) {
        super(ctx);
        mContext = ctx;
        init();
    }

    public CertificateView(Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        init();
    }

    public CertificateView(Context ctx, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs , defStyleAttr);
        mContext = ctx;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These hold the full view width and height; onDraw divides mViewWidth by 2 itself to
        // centre the images.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The destination rect has the bitmap's own width and height, so each image is drawn
        // unscaled at its decoded pixel size.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cer_1);
        // 原图
        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        // 绘制区域
        mBitWidth = bmp.getWidth();
        mBitHeight = bmp.getHeight();
        // Centres horizontally: with a view width of 1080 and a bitmap width of 600, left = 540 -
        // 300 = 240 and right = 840.
        int left = mViewWidth / 2 - mBitWidth / 2;
        int top1 = this.top;
        int right = left + mBitWidth;
        int bottom = top1 + mBitHeight;
        Rect rect = new Rect(left, top1, right, bottom);
        canvas.drawBitmap(bmp, src, rect, mPaint);

        Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cer_2);
        // 原图
        Rect src2 = new Rect(0, 0, bmp2.getWidth(), bmp2.getHeight());
        // 绘制区域
        mBitWidth = bmp2.getWidth();
        mBitHeight = bmp2.getHeight();
        left = mViewWidth / 2 - mBitWidth / 2;
        this.top = bottom + UIDisplayHelper.dp2px(mContext, 2);
        top1 = this.top;
        right = left + mBitWidth;
        bottom = top1 + mBitHeight;
        Rect rect2 = new Rect(left, top1, right, bottom);
        canvas.drawBitmap(bmp2, src2, rect2, mPaint);

        this.top = bottom + UIDisplayHelper.dp2px(mContext, 8);
        // drawText takes y as the baseline, so adding the text size leaves about 8dp between the
        // image and the top of the name.
        this.top += mTextSize;
        // The underline applies only to the name, because the initTextPaint call that follows
        // replaces mTextPaint with a fresh paint.
        mTextPaint.setUnderlineText(true);
        canvas.drawText(name, padding , this.top , mTextPaint);
        // Estimates the name width as one text size per character: a 3-character name at 42px per
        // character puts the suffix at padding + 126.
        int x = padding + name.length() * mTextSize;

        initTextPaint();
        canvas.drawText("同志:", x , this.top , mTextPaint);

        this.top += UIDisplayHelper.dp2px(mContext, 4);
        canvas.drawText("" , padding , this.top , mTextPaint);
        String msg = "    按照《" + position + "》的要求，您已完成了规定学时的培训，并通过此次考核！";
        this.top += textPadding;
        this.top += mTextSize;
        // lineFeed writes the last row's baseline back into top, so the next lines are placed
        // below the wrapped text.
        lineFeed(canvas , msg , this.top);

        mTextPaint.setTextSize(mLargeTextSize);
        this.top += mLargeTextSize;
        this.top += UIDisplayHelper.dp2px(mContext, 8);
        canvas.drawText("特发此证" , padding , this.top , mTextPaint);

        Bitmap bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cer_3);
        // 原图
        Rect src3 = new Rect(0, 0, bmp3.getWidth(), bmp3.getHeight());
        // 绘制区域
        mBitWidth = bmp3.getWidth();
        mBitHeight = bmp3.getHeight();
        left = mViewWidth - mBitWidth;
        left -= UIDisplayHelper.dp2px(mContext, 16);
        this.top += UIDisplayHelper.dp2px(mContext, 8);
        int top3 = this.top;
        right = left + mBitWidth;
        bottom = top3 + mBitHeight;
        Rect rect3 = new Rect(left, top3, right, bottom);
        canvas.drawBitmap(bmp3, src3, rect3, mPaint);

        // The date text begins 16dp left of the third image's left edge. Its baseline is half the
        // image height plus 16dp below the image top.
        x = left - UIDisplayHelper.dp2px(mContext, 16);
        initTextPaint();
        this.top += mBitHeight / 2;
        this.top += UIDisplayHelper.dp2px(mContext, 16);
        canvas.drawText(date, x , this.top , mTextPaint);
        // 绘制信息表格
        DrawRptTable table = new DrawRptTable(mContext);
        // Here bottom is the third image's bottom, so the table gets the full width and the height
        // left below that image, minus an 8dp gap.
        table.SetRptSize(mViewWidth, mViewHeight - bottom - UIDisplayHelper.dp2px(mContext, 8));
        table.SetRptSpan(0, 0);
        List<FormData> datas = new ArrayList<>();

        FormData nameRow = new FormData();
        nameRow.key = "姓名";
        // Name, ID number and phone come from AccountHelper.getUser() at each draw, not from
        // setText.
        nameRow.value = AccountHelper.getUser().getCustomerRealName();
        datas.add(nameRow);

        FormData idCardRow = new FormData();
        idCardRow.key = "身份证号";
        idCardRow.value = AccountHelper.getUser().getIdCard();
        datas.add(idCardRow);

        FormData phoneRow = new FormData();
        phoneRow.key = "手机号";
        phoneRow.value = AccountHelper.getUser().getCustomerPhone();
        datas.add(phoneRow);

        FormData plateRow = new FormData();
        plateRow.key = "车牌号";
        plateRow.value = bindVehicleLpno;
        datas.add(plateRow);

        FormData corpRow = new FormData();
        corpRow.key = "企业名称";
        corpRow.value = corpName;
        datas.add(corpRow);

        FormData areaRow = new FormData();
        areaRow.key = "行政规划";
        areaRow.value = area;
        datas.add(areaRow);

        FormData cycleRow = new FormData();
        cycleRow.key = "学时数";
        // If setText was never called, cycle and examScore are null, and string concatenation
        // shows the word null before the unit.
        cycleRow.value = cycle + "分钟";
        datas.add(cycleRow);

        FormData scoreRow = new FormData();
        scoreRow.key = "考试分数";
        scoreRow.value = examScore + "分";
        datas.add(scoreRow);

        table.setText(datas, bottom + UIDisplayHelper.dp2px(mContext, 8));
        table.draw(canvas);

        top = 0;
    }

    /**
     * 初始化
     */
    private void init(){
        mTextSize = UIDisplayHelper.dp2px(mContext, 14);
        mLargeTextSize = UIDisplayHelper.dp2px(mContext, 16);

        initPaint();
        initTextPaint();
    }

    /**
     * 画笔
     */
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 文字画笔
     */
    private void initTextPaint(){
        // Builds a new Paint each time rather than resetting the old one, which is how onDraw
        // drops the underline and the large size.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * breakText counts how many characters fit in mViewWidth; that prefix is drawn at x 0, and the
     * rest recurses mTextSize + 4dp lower. Each call stores its baseline in this.top, so
     * afterwards it holds the final row's. mViewWidth must be positive: at width 0 no character
     * fits and the remainder never shrinks.
     */
    private void lineFeed(Canvas canvas, String line, int top){
        this.top = top;
        float width = mViewWidth;// 控件宽度
        int num = mTextPaint.breakText(line, 0, line.length(), true, width, null);
        String subline = line.substring(0, num);
        canvas.drawText(subline , 0 , top , mTextPaint);
        subline = line.substring(num, line.length());
        if (subline.length() > 0) {
            top += mTextSize;
            top += UIDisplayHelper.dp2px(mContext, 4);
            lineFeed(canvas, subline, top);
        }
    }

    /**
     * name and date must be non-null, since onDraw measures and draws them directly. The other
     * values are only concatenated or passed to the table.
     */
    public void setText(String name, String position, String date,
                        String bindVehicleLpno, String corpName, String area, String cycle, String examScore){
        this.name = name;
        this.position = position;
        this.date = date;

        this.bindVehicleLpno = bindVehicleLpno;
        this.corpName = corpName;
        this.area = area;
        this.cycle = cycle;
        this.examScore = examScore;
        invalidate();
    }
}
