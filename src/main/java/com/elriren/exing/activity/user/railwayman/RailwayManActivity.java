/*
 * Drives a railway-staff application form. On start it asks the server whether the current user
 * already has an application, and it lets the user pick a photo through SelectPicActivity. On
 * submit it sends the photo and then the form. Background threads make every network call and
 * report back by posting Message codes to the shared handler, which runs on the main thread and
 * shows all dialogs and toasts. Submission is two chained requests: the Base64 photo upload stores
 * the returned PicDto in selectPicDto, and its UPLOAD_FILE_DONE message starts the form request
 * that reads that PicDto.
 */
package com.elriren.exing.activity.user.railwayman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also implements the UploadUtil listener; its callbacks forward their values to the handler as
 * messages.
 */
public class RailwayManActivity extends Activity implements View.OnClickListener, UploadUtil.OnUploadProcessListener {
    /**
     * Request code for the photo picker, matched again in onActivityResult.
     */
    public static final int TO_SELECT_PHOTO = 3;

    private static final String TAG = "uploadImage";

    /**
     * REQ_FINISH means the form was saved; REQ_CHECKIN means the start-up lookup succeeded.
     */
    private static final int REQ_FINISH = 6;
    private static final int REQ_CHECKIN = 7;

    /**
     * All of these, together with Constant.ERROR and Constant.HTTP_UNSUCCESS, are case labels in
     * one switch in handleMessage, so a duplicate value would not compile.
     */
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2;
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;

    /**
     * Target for toUploadFile through UploadUtil; the submit path in getBase64Thread posts to its
     * own address instead.
     */
    private static String requestURL = "http://172.31.8.6:8080/fileUpload/file_upload";

    private Button selectButton;
    private Button uploadButton;
    private ImageView imageView;
    private ProgressDialog progressDialog;
    private String picPath = null;
    /**
     * Written by the Base64 worker thread from the upload response and read later by the form
     * thread, which the handler starts only after that write.
     */
    private PicDto selectPicDto = null;
    /**
     * Picked image; null blocks TO_UPLOAD_FILE and makes both submit threads skip their request.
     */
    private Bitmap selectBitmap;
    private EditText workCode, idCode, city, org;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway);

        // initView must run first because it creates progressDialog, which is used on the next
        // line.
        initView();
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        // The lookup result arrives later as REQ_CHECKIN, HTTP_UNSUCCESS or ERROR, and each of
        // those dismisses the loading dialog.
        this.getCheckRequestThread().start();
    }

    private void initView() {
        selectButton = findViewById(R.id.selectImage);
        uploadButton = findViewById(R.id.uploadImage);
        selectButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        imageView = findViewById(R.id.railway_photo);
        // One dialog is reused for every step; its message is reset before each show.
        progressDialog = new ProgressDialog(this);

        workCode = findViewById(R.id.et_workCode);
        idCode = findViewById(R.id.et_idCode);
        city = findViewById(R.id.et_city);
        org = findViewById(R.id.et_org);
    }

    @Override
    public void onClick(View v) {

        // Picking returns through onActivityResult; upload goes through the handler so the bitmap
        // check and dialog run in handleMessage.
        switch (v.getId()) {
            case R.id.selectImage:
                Intent intent = new Intent(this, SelectPicActivity.class);
                startActivityForResult(intent, TO_SELECT_PHOTO);
                break;
            case R.id.uploadImage:
                handler.sendEmptyMessage(TO_UPLOAD_FILE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result, such as a cancelled picker, leaves the previous bitmap and preview in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == TO_SELECT_PHOTO) {
                ContentResolver resolver = getContentResolver();
                Uri originalUri = null;
                // The picker may return a content Uri or, when there is none, a thumbnail Bitmap
                // under the "data" extra; the extra is read only when no Uri came back.
                if (data.getData() != null)
                    originalUri = data.getData();//获得图片的uri
                if (originalUri == null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selectBitmap = (Bitmap) bundle.get("data");
                    }
                }
                try {
                    // With a Uri the full image is decoded through the content resolver; an
                    // IOException clears both the bitmap and the preview, so TO_UPLOAD_FILE will
                    // refuse to submit.
                    if (originalUri != null)
                        selectBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);//先得到bitmap图片
                    imageView.setImageBitmap(selectBitmap);
                    // Asks the media scanner to index the picked item.
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", originalUri);
                    sendBroadcast(localIntent);
                } catch (IOException e) {
                    selectBitmap = null;
                    imageView.setImageBitmap(null);
                    e.printStackTrace();
                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * The response code travels as arg1 and the text as obj; the handler then treats this like the
     * Base64 path's completion and goes on to the form request.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {

        progressDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Multipart upload with file field "img" and a fixed orderId parameter; progress and
     * completion come back through initUpload, onUploadProcess and onUploadDone on this activity.
     */
    private void toUploadFile() {
        progressDialog.setMessage("正在上传文件...");
        progressDialog.show();
        String fileKey = "img";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", "11111");
        uploadUtil.uploadFile(picPath, fileKey, requestURL, params);
    }

    /**
     * Runs on the main thread for every message the workers and upload callbacks post; each
     * failure or final result hides progressDialog before it shows a toast or dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops messages that arrive after finish(), for example from a worker that completes
            // after the user has left, so no dialog opens on a closing activity.
            if (isFinishing()) return;
            switch (msg.what) {
                case UPLOAD_FILE_DONE:
                    // All four text fields must be non-empty before the form is sent. The photo is
                    // already uploaded at this point, so an empty field stops the chain here.
                    // Submitting again repeats the photo upload before the form.
                    if (workCode.getText() != null && idCode.getText() != null && org.getText() != null && city.getText() != null && workCode.getText().length() > 0 && idCode.getText().length() > 0 && org.getText().length() > 0 && city.getText().length() > 0) {
                        progressDialog.setMessage("正在上传文件...");
                        progressDialog.show();
                        getReqRailWayThread().start();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(RailwayManActivity.this, "请完善信息！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case TO_UPLOAD_FILE:
                    // selectBitmap is checked here and again inside the worker; the Base64 upload
                    // starts only when an image is present.
                    if (selectBitmap != null) {
                        progressDialog.setMessage("正在提交申请...");
                        progressDialog.show();
                        getBase64Thread().start();
                    } else {
                        Toast.makeText(RailwayManActivity.this, "请重新选择图片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case UPLOAD_INIT_PROCESS:
                    break;
                case UPLOAD_IN_PROCESS:
                    break;
                // Both failure codes show the same retry toast; the server text in obj is not
                // displayed.
                case Constant.ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(RailwayManActivity.this, "提交失败，请稍候再试！", Toast.LENGTH_LONG).show();
                    break;
                case Constant.HTTP_UNSUCCESS:
                    progressDialog.dismiss();
                    Toast.makeText(RailwayManActivity.this, "提交失败，请稍候再试！", Toast.LENGTH_LONG).show();
                    break;
                // Confirming the success dialog closes the activity.
                case REQ_FINISH:
                    progressDialog.dismiss();
                    AlertDialog dialog = new AlertDialog.Builder(RailwayManActivity.this)
                            .setTitle("恭喜")
                            .setMessage("申请提交成功！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RailwayManActivity.this.finish();
                                }
                            }).show();
                    break;
                // A successful lookup is taken to mean an application already exists. "取消" closes
                // the activity, while the other button's listener is empty, so the dialog simply
                // closes and the form stays usable.
                case REQ_CHECKIN:
                    progressDialog.dismiss();
                    final AlertDialog alertDialog = new AlertDialog.Builder(RailwayManActivity.this)
                            .setTitle("注意")
                            .setMessage("已提交申请，审核中...\n是否再次提交审核？")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RailwayManActivity.this.finish();
                                }
                            }).setNegativeButton("再次提交", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;

                // Any other code just hides the progress dialog.
                default:
                    progressDialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The total size is passed as arg1, but the handler's case for this code does nothing.
     */
    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    /**
     * Returns a new, unstarted thread on each call; a Thread can be started only once, so each
     * submit needs a fresh one.
     */
    public Thread getBase64Thread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (selectBitmap != null) {
                        // Encodes the image as a Base64 string and posts it as JSON under file1,
                        // with fileSuffix1 always set to jpg.
                        String imgStr = Util.INSTANCE.Bitmap2StrByBase64(selectBitmap);
                        Map<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("file1", imgStr);
                        dataMap.put("fileSuffix1", "jpg");
                        String dataStr = JSON.toJSONString(dataMap);
                        ResponseObject result = HttpUtlis.postRequest("https://api.service.example/gtslweb/web/upload/dfs", dataStr);
                        if (result.isSuccess()) {
                            // The response obj is read as a JSON array string of PicDto, and only
                            // the first element is kept; an empty array throws, and the catch
                            // below reports that as ERROR.
                            List<PicDto> picDtos = JSON.parseArray((String) result.getObj(), PicDto.class);
                            selectPicDto = picDtos.get(0);
                            // UPLOAD_FILE_DONE is sent only after selectPicDto is set, so the
                            // handler starts getReqRailWayThread with the paths ready.
                            Message msg = Message.obtain();
                            msg.what = UPLOAD_FILE_DONE;
                            msg.obj = result.getMessage();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = Constant.HTTP_UNSUCCESS;
                            msg.obj = result.getMessage();
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, from the network or from parsing, becomes an ERROR message so
                    // the handler hides the progress dialog.
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
        return thread;
    }

    /**
     * Builds the application body from the four text fields, the logged-in user's id and phone,
     * and both stored paths of the uploaded photo.
     */
    public Thread getReqRailWayThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (selectBitmap != null) {
                        Map<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("userId", Util.INSTANCE.getUser().getId());
                        dataMap.put("employeeNo", workCode.getText());
                        dataMap.put("identityNo", idCode.getText());
                        // selectPicDto must already hold the photo paths; if it is null the call
                        // throws and the catch reports ERROR.
                        dataMap.put("employeePic", selectPicDto.getWebFilePath());
                        dataMap.put("dEmployeePic", selectPicDto.getFastDfsPath());
                        dataMap.put("mobilePhone", Util.INSTANCE.getUser().getMobilePhone());
                        dataMap.put("org", org.getText());
                        dataMap.put("city", city.getText());
                        String dataStr = JSON.toJSONString(dataMap);
                        ResponseObject result = HttpUtlis.postRequest("https://api.service.example/gtslweb/user/save/railway", dataStr);
                        if (result.isSuccess()) {
                            System.out.println(result);
                            Message msg = Message.obtain();
                            msg.what = REQ_FINISH;
                            msg.obj = result.getMessage();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = Constant.HTTP_UNSUCCESS;
                            msg.obj = result.getMessage();
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
        return thread;
    }

    /**
     * Looks up the user's application by appending the user id to the path; a success response
     * becomes REQ_CHECKIN, and any other response becomes HTTP_UNSUCCESS.
     */
    public Thread getCheckRequestThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception here, whether from getUser() or from the request, is reported
                    // as ERROR, which also hides the loading dialog.
                    ResponseObject result = HttpUtlis.getRequest("https://api.service.example/gtslweb/user/railway/" + Util.INSTANCE.getUser().getId(), null);
                    if (result.isSuccess()) {
                        System.out.println(result);
                        Message msg = Message.obtain();
                        msg.what = REQ_CHECKIN;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.HTTP_UNSUCCESS;
                        msg.obj = result.getMessage();
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = Constant.ERROR;
                    msg.obj = "访问出错！";
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
        return thread;
    }

}
