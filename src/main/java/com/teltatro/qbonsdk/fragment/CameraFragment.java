/*
 * Takes a photo for the previous screen. Tapping the camera view takes a picture, and the camera
 * view hands the Bitmap back through a Handler. A worker thread then turns the Bitmap into bytes
 * and stores them in the previous controller's fragment data under KEY_CAMERA_PHOTO_DATA. A second
 * Handler, bound to the looper of the thread that built the fragment, hides the progress bar,
 * recycles the bitmap and navigates back. The back button also writes that key, with null, so the
 * caller finds it set on either exit path.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ImageUtil;
import com.teltatro.qbonsdk.view.layout.CameraLayout;

import java.util.HashMap;

/**
 * 拍賞相機
 *
 */
public class CameraFragment extends BaseFragment {

    private CameraLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener has to run after setLayout, because it attaches click handlers to views that
        // setLayout creates.
        init();
        setLayout();
        setListener();
        Toast.makeText(activity, activity.getString(R.string.qbon_share_facebook_photo_mission_hint_text), Toast.LENGTH_LONG).show();
    }

    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Override
    protected void setLayout() {
        layout = new CameraLayout(activity);
        // The camera view sends the captured image as msg.obj. Any exception here, such as an obj
        // that is not a Bitmap, is only printed, and the progress bar shown just before stays
        // visible.
        layout.cameraView.addHandler(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showProgressBar();
                try{
                    transImage((Bitmap)msg.obj);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs on the looper of the thread that constructed the fragment, once the worker thread has
     * finished storing the bytes. Recycling the bitmap at this point is safe because the
     * conversion has already completed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressBar();
            if(mBitmap != null){
                mBitmap.recycle();
                mBitmap = null;
            }
            fragmentState.onBack(CameraFragment.this);
        }
    };

    /**
     * Holds the captured bitmap from transImage until the handler recycles it and sets it back to
     * null.
     */
    Bitmap mBitmap;
    private void transImage(final Bitmap bitmap) {
        mBitmap = bitmap;
        new Thread() {
            @Override
            public void run() {
                // The conversion runs off the calling thread. The bitmap must not be recycled
                // before this line finishes, which is why recycling waits for the message sent
                // below.
                byte[] data = ImageUtil.bitmap2Bytes(mBitmap);
                HashMap<String, Object> data2last = new HashMap<>();
                data2last.put(BaseFragment.KEY_CAMERA_PHOTO_DATA, data);
                getLastController().setFragmentData(data2last);
                // The message what value 0 carries no meaning. The message only signals that the
                // data is stored, so the UI work can run on the handler's thread.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    protected void setListener() {

        layout.cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.cameraView.takePicture();
            }
        });

        layout.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> data2last = new HashMap<>();
                // An explicit null tells the previous controller that no photo was taken, as
                // opposed to the key being absent.
                data2last.put(BaseFragment.KEY_CAMERA_PHOTO_DATA, null);
                getLastController().setFragmentData(data2last);
                fragmentState.onBack(CameraFragment.this);
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void onPageInVisible() {

    }
}
