package com.megvii.demo.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Megvii ID card scanner screen (a camera SDK screen). The app reaches it only
 * past the SDK's licence check, which the licence stand-in always refuses; if started anyway, it
 * has no scanner and returns at once without a card (RESULT_CANCELED).
 */
public class IDCardDetectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
