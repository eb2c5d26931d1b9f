/*
 * onCreate routes all three buttons to onClick, which launches the gallery or the camera.
 * onActivityResult then hands a successful result straight back and closes this screen.
 */
package com.elriren.exing.activity.user.railwayman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.elriren.exing.R;

/**
 * 选择图片：从相册选取（返回图片的 Uri）或拍照（返回 extras 中的 "data" 缩略图），以 RESULT_OK 交回调用者。
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes for the two launches. onActivityResult does not distinguish them, because both
     * results are forwarded unchanged.
     */
    private static final int PICK_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pick, PICK_PHOTO);
                break;
            case R.id.btn_take_photo:
                // No output URI is supplied, so the camera app returns only a small bitmap in the
                // result extras.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            default:
                // Cancel, and any other id, closes without calling setResult, so the caller
                // receives RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves this screen open, so the user can try again or
        // cancel.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
