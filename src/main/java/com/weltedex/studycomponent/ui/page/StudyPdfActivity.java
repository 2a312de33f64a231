/*
 * Shows a PDF course as a vertical column of page images, reusing the timing, capture and finish
 * flow of the document course it extends. Besides the layout, showContent is its only override. It
 * downloads the file into the cache directory, renders every page to a bitmap as wide as the
 * screen, and adds one ImageView per page. The blocking download and render run through
 * Utils.runOnThread, and the results come back with runOnUiThread before any view is touched.
 */
package com.weltedex.studycomponent.ui.page;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.util.UIDisplayHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.studycomponent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * PDF 课程：下载 PDF 后逐页显示，计时和抓拍同文档课程
 */
public class StudyPdfActivity extends StudyDocumentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_pdf;
    }

    @Override
    protected void showContent() {
        final TextView tvContent = findViewById(R.id.tv_content);
        final LinearLayout llPages = findViewById(R.id.ll_pdf_pages);
        final String url = InitHelper.getInit().getPicPrefix() + train.courseUrl;
        // There is one cache file per course id; each visit downloads again and overwrites it.
        final File file = new File(getCacheDir(), "pdf_" + train.trainCourseId + ".pdf");
        final int width = UIDisplayHelper.getScreenWidth(mContext);
        tvContent.setText("加载中...");
        Utils.runOnThread(() -> {
            List<Bitmap> pages = null;
            try {
                download(url, file);
                pages = render(file, width);
            } catch (IOException | RuntimeException e) {
                // 下载失败，或不是能打开的 PDF
                e.printStackTrace();
            }
            // pages stays null on any failure, and the UI step turns that into the failure text.
            final List<Bitmap> result = pages;
            runOnUiThread(() -> {
                // The background work may end after the screen has closed; in that case no views
                // are touched.
                if (isDestroyed()) {
                    return;
                }
                if (result == null) {
                    tvContent.setText("文档加载失败");
                    return;
                }
                tvContent.setVisibility(View.GONE);
                for (Bitmap page : result) {
                    ImageView image = new ImageView(mContext);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(page);
                    llPages.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            });
        });
    }

    /**
     * Throws on a non-success HTTP status or a missing body, so the caller shows the failure text.
     * try-with-resources closes the response and both streams even when copying fails.
     */
    private static void download(String url, File file) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("下载失败: " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the copy.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    /**
     * 每页按屏幕宽度画成一张图
     */
    private static List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect ratio. Width 1080 with a 595×842 page
                    // gives 1080 * 842 / 595 = 1528, using integer division.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // A newly created bitmap is transparent, so filling it white first gives each
                    // page a white background wherever the PDF draws nothing.
                    bitmap.eraseColor(Color.WHITE);
                    // PdfRenderer allows only one open page at a time, so each page is closed by
                    // its try block before the next one opens.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        }
        return pages;
    }
}
