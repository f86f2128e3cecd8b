/*
 * Reports the device's camera properties through the android.hardware.Camera API.
 * showCameraDetails runs several open–read–release passes one after another: one scan for back
 * megapixels and one for front megapixels, each of which opens every camera with the matching
 * facing, then a full pass over the back camera and, with two or more cameras, one over the front
 * camera. Each pass releases its camera before the next open, so they never hold two cameras at
 * once. A RuntimeException from any pass stops the rest; views already filled keep their text and
 * the others stay as inflated.
 */
package com.lorvavel.cpuzversion2.cpuinfo;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.utils.AdLoader;
import com.lorvavel.cpuzversion2.utils.AppUtils;

import java.util.List;

public class CameraFragment extends Fragment {

    /**
     * Holds the camera open during loadBackCameraDetails or loadFrontCameraDetails; each of them
     * reassigns it and releases it before returning.
     */
    Camera camera;

    TextView resolutionText, flashText, flashModeText, imageSizeText, videoSizeText, focalLengthText,
            focusModeText, zoomSupportText, maxZoomText;

    TextView frontResolutionText, frontFlashText, frontFlashModeText, frontImageSizeText, frontVideoSizeText,
            frontFocalLengthText, frontFocusModeText;

    LinearLayout frontCameraLayout;

    /**
     * Stays -1 until showCameraDetails reads the real count.
     */
    int cameraCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);

        try {
            AdLoader.loadNativeAd("YOUR_NATIVE_AD_UNIT_ID", (LinearLayout) view.findViewById(R.id.lnNative), getActivity(), "YOUR_NATIVE_AD_UNIT_ID", com.globalhell.cpuz.R.layout.native_fb_large, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindViews(view);

        try {
            showCameraDetails();
        } catch (RuntimeException e) {
            // Camera.open throws when the camera is in use or the permission is not granted.
            e.printStackTrace();
        }

        return view;
    }

    private void showCameraDetails() {
        cameraCount = Camera.getNumberOfCameras();
        // With fewer than two cameras, the front section is hidden and its details are never
        // loaded.
        if (cameraCount >= 2) {
            frontCameraLayout.setVisibility(View.VISIBLE);
        } else {
            frontCameraLayout.setVisibility(View.GONE);
        }

        resolutionText.setText(AppUtils.round(getBackMegapixels(), 0) + " Mpx");
        // getFrontMegapixels returns -1 when no camera faces front, and that value is passed to
        // round unchanged.
        frontResolutionText.setText(AppUtils.round(getFrontMegapixels(), 0) + " Mpx");

        loadBackCameraDetails();
        if (cameraCount >= 2) {
            loadFrontCameraDetails();
        }
    }

    public boolean isFlashSupported(Camera c) {
        // A null flash mode means the camera offers no flash control.
        return c.getParameters().getFlashMode() != null;
    }

    private void loadBackCameraDetails() {
        // With no back-facing camera, findCameraId returns CAMERA_FACING_BACK, which is 0, so
        // camera 0 is opened.
        camera = Camera.open(findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
        Camera.Parameters params = camera.getParameters();

        boolean hasFlash = isFlashSupported(camera);
        if (hasFlash) {
            flashText.setText("Yes");
        } else {
            flashText.setText("No");
        }

        // Parameters are fetched again here instead of reusing params; the values are the same.
        List<String> list = camera.getParameters().getSupportedFlashModes();
        if (list == null || list.size() == 0) {
            flashModeText.setText("None");
        } else {
            flashModeText.setText(list.toString());
        }


        focalLengthText.setText(params.getFocalLength() + " mm");

        List<String> fMode = params.getSupportedFocusModes();
        if (fMode == null || fMode.size() == 0) {
            focusModeText.setText("None");
        } else {
            focusModeText.setText(fMode.toString());
        }


        boolean isZoomSupported = params.isZoomSupported();
        if (isZoomSupported) {
            zoomSupportText.setText("Yes");
            // getMaxZoom() is an index into the zoom ratios, which are given in hundredths.
            float maxZoom = params.getZoomRatios().get(params.getMaxZoom()) / 100f;
            // For example, if the ratio at the max index is 400, this shows 4.0x.
            maxZoomText.setText(maxZoom + "x");
        } else {
            zoomSupportText.setText("No");
            maxZoomText.setText("No");
        }

        List<Camera.Size> imgSize = params.getSupportedPictureSizes();
        if (imgSize == null || imgSize.size() == 0) {
            imageSizeText.setText("UnSupported");
        } else {
            // Builds one "width x height" line per size. setText inside the loop rewrites the view
            // on each pass, so the final call leaves the full list, ending in a newline.
            String sizes = "";
            for (int i = 0; i < imgSize.size(); i++) {
                sizes += (imgSize.get(i).width + " x " + imgSize.get(i).height + "\n");
                imageSizeText.setText(sizes);
            }
        }


        List<Camera.Size> videoSize = params.getSupportedVideoSizes();
        if (videoSize == null || videoSize.size() == 0) {
            videoSizeText.setText("UnSupported");
        } else {
            String vSizes = "";
            for (int i = 0; i < videoSize.size(); i++) {
                vSizes += (videoSize.get(i).width + " x " + videoSize.get(i).height + "\n");
                videoSizeText.setText(vSizes);
            }
        }
        // Releasing lets the front pass, or any other app, open a camera next.
        camera.release();
    }

    private void loadFrontCameraDetails() {
        // With no front-facing camera, the fallback is CAMERA_FACING_FRONT, which is 1, so camera
        // 1 is opened.
        camera = Camera.open(findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
        Camera.Parameters params = camera.getParameters();

        boolean hasFlash = isFlashSupported(camera);
        if (hasFlash) {
            frontFlashText.setText("Yes");
        } else {
            frontFlashText.setText("No");
        }

        List<String> list = camera.getParameters().getSupportedFlashModes();
        if (list == null || list.size() == 0) {
            frontFlashModeText.setText("None");
        } else {
            frontFlashModeText.setText(list.toString());
        }


        frontFocalLengthText.setText(params.getFocalLength() + " mm");

        List<String> fMode = params.getSupportedFocusModes();
        if (fMode == null || fMode.size() == 0) {
            frontFocusModeText.setText("None");
        } else {
            frontFocusModeText.setText(fMode.toString());
        }


        List<Camera.Size> imgSize = params.getSupportedPictureSizes();
        if (imgSize == null || imgSize.size() == 0) {
            frontImageSizeText.setText("UnSupported");
        } else {
            String sizes = "";
            for (int i = 0; i < imgSize.size(); i++) {
                sizes += (imgSize.get(i).width + " x " + imgSize.get(i).height + "\n");
                frontImageSizeText.setText(sizes);
            }
        }


        List<Camera.Size> videoSize = params.getSupportedVideoSizes();
        if (videoSize == null || videoSize.size() == 0) {
            frontVideoSizeText.setText("UnSupported");
        } else {
            String vSizes = "";
            for (int i = 0; i < videoSize.size(); i++) {
                vSizes += (videoSize.get(i).width + " x " + videoSize.get(i).height + "\n");
                frontVideoSizeText.setText(vSizes);
            }
        }
        camera.release();
    }

    /**
     * The id of the first camera with the given facing, or the facing itself when none has it.
     */
    private int findCameraId(int facing) {
        // One CameraInfo is reused and overwritten on each getCameraInfo call.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // The fallback returns the facing constant itself, used as a camera id.
        return facing;
    }

    @SuppressWarnings("deprecation")
    public float getBackMegapixels() {
        Camera camera;
        Camera.Parameters parameters;

        // Opens every back-facing camera and keeps the largest picture size across all of them;
        // returns -1 if there is none.
        int noOfCameras = Camera.getNumberOfCameras();
        float backCamPix = -1;
        long maxPixel = -1;
        for (int i = 0; i < noOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(i);

                parameters = camera.getParameters();

                for (int j = 0; j < parameters.getSupportedPictureSizes().size(); j++) {
                    long pixelCount = parameters.getSupportedPictureSizes().get(j).width
                            * parameters.getSupportedPictureSizes().get(j).height;

                    // Strict comparison keeps the first of equal sizes; the megapixel value
                    // changes only when a larger size is found.
                    if (pixelCount > maxPixel) {
                        maxPixel = pixelCount;
                        // E.g. 4000 x 3000 = 12,000,000 pixels gives 12.0.
                        backCamPix = maxPixel / (float) (1000 * 1000);
                    }

                }
                // Released before the loop moves on, so the next matching camera can be opened.
                camera.release();
            }
        }
        return backCamPix;
    }

    @SuppressWarnings("deprecation")
    public float getFrontMegapixels() {
        Camera camera;
        Camera.Parameters parameters;

        int noOfCameras = Camera.getNumberOfCameras();
        float frontCamPix = -1;
        long maxPixel = -1;
        for (int i = 0; i < noOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // Same scan as getBackMegapixels, for front-facing cameras; returns -1 when none
            // exist.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);

                parameters = camera.getParameters();

                for (int j = 0; j < parameters.getSupportedPictureSizes().size(); j++) {
                    long pixelCount = parameters.getSupportedPictureSizes().get(j).width
                            * parameters.getSupportedPictureSizes().get(j).height;

                    if (pixelCount > maxPixel) {
                        maxPixel = pixelCount;
                        frontCamPix = maxPixel / (float) (1000 * 1000);
                    }

                }
                camera.release();
            }
        }
        return frontCamPix;
    }

    private void bindViews(View view) {
        resolutionText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvResolutionCamera);
        flashText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFlashCamera);
        flashModeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFlashModeCamera);
        imageSizeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvImageBackCamera);
        videoSizeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvVideoBackCamera);
        focalLengthText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFocalLengthCamera);
        focusModeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFocusModeCamera);
        zoomSupportText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvZoomSupportCamera);
        maxZoomText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvMaxZoomValueCamera);

        // The views whose ids end in 1 belong to this front-camera section.
        frontCameraLayout = (LinearLayout) view.findViewById(com.globalhell.cpuz.R.id.lnCameraFrontCamera);
        frontResolutionText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvResolutionCamera1);
        frontFlashText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFlashCamera1);
        frontFlashModeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFlashModeCamera1);
        frontImageSizeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvImageBackCamera1);
        frontVideoSizeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvVideoBackCamera1);
        frontFocalLengthText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFocalLengthCamera1);
        frontFocusModeText = (TextView) view.findViewById(com.globalhell.cpuz.R.id.tvFocusModeCamera1);

        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
